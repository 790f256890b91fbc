/*
 * FrameLayout that passes every size change to one optional LayoutChangeListener, after the
 * framework has recorded the new size.
 */
package com.elrilor.view.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 尺寸变化时通知监听者的 FrameLayout（参数依次为新宽、新高、旧宽、旧高）
 */
public class MyFrameLayout extends FrameLayout {

    /**
     * Single listener slot: setting a new one replaces the old, and null turns reporting off.
     */
    private LayoutChangeListener sizeChangedListener;

    public MyFrameLayout(Context context) {
        super(context);
    }

    public MyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(LayoutChangeListener listener) {
        this.sizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null) {
            // Arguments keep onSizeChanged's order, so a first layout to 800 by 600 reports 800,
            // 600, 0, 0.
            sizeChangedListener.onLayoutChanged(w, h, oldw, oldh);
        }
    }
}
