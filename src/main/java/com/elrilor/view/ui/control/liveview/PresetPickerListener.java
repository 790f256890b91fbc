/*
 * Keeps the three-wheel preset picker between 1 and 256 by snapping any out-of-range value to the
 * nearest bound each time it changes.
 */
package com.elrilor.view.ui.control.liveview;

class PresetPickerListener implements PresetChangeListener {
    final LiveViewPtzController controller;

    PresetPickerListener(LiveViewPtzController controller) {
        this.controller = controller;
    }

    @Override
    public void onPresetChanged() {
        // The three wheels form decimal digits, e.g. 2, 7 and 3 give 273.
        int spinnerVal = controller.ptzPresetPickerHundreds.getCurrentItem() * 100
                + controller.ptzPresetPickerTens.getCurrentItem() * 10
                + controller.ptzPresetPickerOnes.getCurrentItem();

        // 273 exceeds 256, so the wheels are set to 2, 5, 6. A total of 0 is set to 0, 0, 1
        // instead.
        if (spinnerVal > 256) {
            controller.ptzPresetPickerHundreds.setCurrentItem(2, true);
            controller.ptzPresetPickerTens.setCurrentItem(5, true);
            controller.ptzPresetPickerOnes.setCurrentItem(6, true);
        } else if (spinnerVal < 1) {
            controller.ptzPresetPickerHundreds.setCurrentItem(0, true);
            controller.ptzPresetPickerTens.setCurrentItem(0, true);
            controller.ptzPresetPickerOnes.setCurrentItem(1, true);
        }
    }
}
