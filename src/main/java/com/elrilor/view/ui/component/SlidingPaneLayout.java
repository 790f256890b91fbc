/*
 * Subclass of the support-library SlidingPaneLayout that adds no behavior: its three constructors
 * pass straight to the parent, and it nests a SavedState type.
 */
package com.elrilor.view.ui.component;

import android.content.Context;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;

/**
 * 侧滑面板（左侧菜单 + 右侧内容），基于 support-v4 的 SlidingPaneLayout
 */
public class SlidingPaneLayout extends android.support.v4.widget.SlidingPaneLayout {

    public SlidingPaneLayout(Context context) {
        super(context);
    }

    public SlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reads only the base View state from the parcel and declares no fields of its own.
     */
    static class SavedState extends View.BaseSavedState {
        SavedState(Parcel in) {
            super(in);
        }
    }
}
