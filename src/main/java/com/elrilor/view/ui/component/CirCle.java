/*
 * Draws a filled red oval behind a text view's content, sized to the view's measured width and
 * height. Each constructor builds the oval drawable once so that onDraw can reuse it.
 */
package com.elrilor.view.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 创建一个圆
 */
public class CirCle extends TextView {

    /**
     * Set in every constructor, so onDraw never sees it null.
     */
    private ShapeDrawable drawable;

    /**
     * @param context   上下文
     * @param attrs 属性
     * @param defStyle 默认属性样式
     */
    public CirCle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawable();
    }
    /**
     * @param context   上下文
     * @param attrs 属性
     */
    public CirCle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawable();
    }
    /**
     * @param context   控件上下文
     */
    public CirCle(Context context) {
        super(context);
        initDrawable();
    }

    /**
     * 创建圆形图形
     */
    private void initDrawable() {
        drawable = new ShapeDrawable(new OvalShape());
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds are reset on each draw so the oval follows size changes. A view wider than it
        // is tall gets an ellipse, not a circle.
        drawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        drawable.getPaint().setColor(0xffff0000 );// 背景颜色
        drawable.draw(canvas);
        // This is called last so the text draws on top of the oval.
        super.onDraw(canvas);
    }
}
