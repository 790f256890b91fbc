/*
 * Child layout params for the support-library SlidingPaneLayout, built from width and height, with
 * a package-visible dimPaint that the constructor leaves null.
 */
package com.elrilor.view.ui.component;

import android.graphics.Paint;

/**
 * SlidingPaneLayout 子视图布局参数
 */
public class SlidingLayoutParams extends android.support.v4.widget.SlidingPaneLayout.LayoutParams {

    Paint dimPaint;

    public SlidingLayoutParams(int width, int height) {
        super(width, height);
    }
}
