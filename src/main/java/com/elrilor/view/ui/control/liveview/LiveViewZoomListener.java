/*
 * Switches the live view into and out of digital zoom. Entering zoom leaves PTZ, automatic quality
 * switching and fisheye, then hides the split bar and shows the zoom title. Stopping restores the
 * split bar and the live-view title.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.R;

class LiveViewZoomListener implements PlayControlCallback {
    final LiveViewFragment fragment;

    LiveViewZoomListener(final LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayRequested() {
        if (this.fragment.ptzController.isPtzEnabled()) {
            // PTZ and fisheye each pass a saved value to the enlarge controller before exiting; if
            // both are active, the fisheye value overwrites the PTZ one.
            this.fragment.enlargeController.setSavedWindowMode(this.fragment.ptzController.getPresetIndex());
            this.fragment.ptzController.exitPtzMode();
        }
        if (this.fragment.qualityController.isAutoSwitching()) {
            this.fragment.qualityController.disable();
        }
        if (this.fragment.fisheyeController.isActive()) {
            this.fragment.enlargeController.setSavedWindowMode(this.fragment.fisheyeController.getSavedWindowMode());
            this.fragment.fisheyeController.exitFisheye();
        }
        this.fragment.controls.setSplitVisible(false);
        this.fragment.showTitle(false, R.string.kDigitalZooming);
    }

    @Override
    public void onStopRequested() {
        this.fragment.controls.setSplitVisible(true);
        this.fragment.showTitle(true, R.string.kLiveView);
    }
}
