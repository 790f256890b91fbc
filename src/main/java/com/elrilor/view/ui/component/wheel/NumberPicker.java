/*
 * WheelView for one digit that, after the base class notifies its change listeners, also calls an
 * optional PresetChangeListener.
 */
package com.elrilor.view.ui.component.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.elrilor.view.ui.control.liveview.PresetChangeListener;

/**
 * 单个数位的滚轮（预置点号选择），值变化时回调 PresetChangeListener
 */
public class NumberPicker extends WheelView {

    private PresetChangeListener valueChangeListener;

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangeListener(PresetChangeListener listener) {
        this.valueChangeListener = listener;
    }

    @Override
    protected void notifyChanged(int oldValue, int newValue) {
        // notifyChanged runs only when setCurrentItem lands on a different index, so the preset
        // callback does not fire when the index stays the same.
        super.notifyChanged(oldValue, newValue);
        if (valueChangeListener != null) {
            valueChangeListener.onPresetChanged();
        }
    }
}
