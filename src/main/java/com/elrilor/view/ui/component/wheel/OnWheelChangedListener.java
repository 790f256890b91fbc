/*
 * Called by WheelView with the old and new item index whenever the current item changes.
 */
package com.elrilor.view.ui.component.wheel;

/**
 * 滚轮当前项变化回调
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
