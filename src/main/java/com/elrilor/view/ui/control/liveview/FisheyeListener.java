/*
 * When fisheye turns on, ends enlarge, auto quality switching and PTZ mode, carries over the
 * window mode saved by enlarge or by PTZ, then hides the split control and shows the fisheye
 * title. Turning fisheye off restores the split control and the live view title.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.R;

class FisheyeListener implements FisheyeStateListener {
    final LiveViewFragment fragment;

    FisheyeListener(LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFisheyeEnabled() {
        if (this.fragment.enlargeController.isEnlarging()) {
            // The saved mode is copied before exitEnlarge runs, so fisheye can later return to the
            // layout from before enlarge.
            this.fragment.fisheyeController.setSavedWindowMode(this.fragment.enlargeController.getSavedWindowMode());
            this.fragment.enlargeController.exitEnlarge();
        }

        if (this.fragment.qualityController.isAutoSwitching()) {
            this.fragment.qualityController.disable();
        }

        if (this.fragment.ptzController.isPtzEnabled()) {
            // The PTZ preset index holds a window mode given to it by PtzSelectionListener, so it
            // is stored here as the saved window mode.
            this.fragment.fisheyeController.setSavedWindowMode(this.fragment.ptzController.getPresetIndex());
            this.fragment.ptzController.exitPtzMode();
        }

        this.fragment.controls.setSplitVisible(false);
        this.fragment.showTitle(false, R.string.kFishEypeExpansion);
    }

    @Override
    public void onFisheyeDisabled() {
        this.fragment.controls.setSplitVisible(true);
        this.fragment.showTitle(true, R.string.kLiveView);
    }
}
