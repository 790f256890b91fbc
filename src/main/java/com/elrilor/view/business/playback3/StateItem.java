/*
 * Immutable rectangle of left, top, right and bottom floats; CustomSurfaceView builds one for the
 * zoomed region and one for the whole view, both in pixels.
 */
package com.elrilor.view.business.playback3;

/**
 * 画面区域（电子放大的显示区域或整个画面，单位像素）
 */
public class StateItem {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public StateItem(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }
}
