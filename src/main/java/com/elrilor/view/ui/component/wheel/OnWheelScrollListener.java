/*
 * WheelView calls started on every touch down and finished on release or cancel.
 */
package com.elrilor.view.ui.component.wheel;

/**
 * 滚轮拖动开始/结束回调
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
