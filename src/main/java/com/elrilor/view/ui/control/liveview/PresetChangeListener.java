/*
 * Callback fired when the preset picker's value changes; PresetPickerListener uses it to keep the
 * value in range.
 */
package com.elrilor.view.ui.control.liveview;

public interface PresetChangeListener {
    public void onPresetChanged();
}
