/*
 * Mirrors FisheyeListener for PTZ mode. Entering shows the window's PTZ and arrow frames, ends
 * enlarge, auto quality switching and fisheye, hides the split control and sets the PTZ title.
 * Exiting hides the frames and restores the split control and title. The window mode saved by
 * enlarge or fisheye goes into the PTZ controller's preset index, which FisheyeListener reads back
 * as a window mode.
 */
package com.elrilor.view.ui.control.liveview;

import android.view.View;

import com.elrilor.view.R;

class PtzSelectionListener implements PtzStateListener {
    final LiveViewFragment fragment;

    PtzSelectionListener(LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPtzEnter(LivePlayItem windowItem) {
        windowItem.getContainer().getPTZPopFrame().setVisibility(View.VISIBLE);
        windowItem.getContainer().getAllArrowFrame().setVisibility(View.VISIBLE);

        if (this.fragment.enlargeController.isEnlarging()) {
            this.fragment.ptzController.setPresetIndex(this.fragment.enlargeController.getSavedWindowMode());
            this.fragment.enlargeController.exitEnlarge();
        }

        if (this.fragment.qualityController.isAutoSwitching()) {
            this.fragment.qualityController.disable();
        }

        // If enlarge and fisheye were both active, the fisheye mode written here replaces the one
        // taken from enlarge.
        if (this.fragment.fisheyeController.isActive()) {
            this.fragment.ptzController.setPresetIndex(this.fragment.fisheyeController.getSavedWindowMode());
            this.fragment.fisheyeController.exitFisheye();
        }

        this.fragment.controls.setSplitVisible(false);
        this.fragment.showTitle(false, R.string.kPtzControl);
    }

    @Override
    public void onPtzExit(LivePlayItem windowItem) {
        // Exiting does not restore any window mode here; the preset index keeps the carried value.
        windowItem.getContainer().getPTZPopFrame().setVisibility(View.GONE);
        windowItem.getContainer().getAllArrowFrame().setVisibility(View.GONE);

        this.fragment.controls.setSplitVisible(true);
        this.fragment.showTitle(true, R.string.kLiveView);
    }
}
