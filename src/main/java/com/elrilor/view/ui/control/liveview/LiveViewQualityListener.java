/*
 * Connects the quality controller to the live-view fragment by supplying the window list and
 * focused window, and by switching the screen into or out of image-quality mode. setActiveChannel
 * leaves enlarge, PTZ and fisheye modes before hiding the split bar, resetChannel restores the
 * split bar and live-view title, and updateChannel restarts playback of the item.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.R;
import com.elrilor.view.ui.control.liveview.quality.QualityHost;

import java.util.ArrayList;

class LiveViewQualityListener implements QualityHost {
    final LiveViewFragment fragment;

    LiveViewQualityListener(final LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ArrayList<LivePlayItem> getChannels() {
        return this.fragment.control.getWindows();
    }

    @Override
    public void setActiveChannel(final LivePlayItem item) {
        // Each mode is checked first, so only modes that are active get exited.
        if (this.fragment.enlargeController.isEnlarging()) {
            this.fragment.enlargeController.exitEnlarge();
        }
        if (this.fragment.ptzController.isPtzEnabled()) {
            this.fragment.ptzController.exitPtzMode();
        }
        if (this.fragment.fisheyeController.isActive()) {
            this.fragment.fisheyeController.exitFisheye();
        }
        this.fragment.controls.setSplitVisible(false);
        this.fragment.showTitle(false, R.string.kImageQuality);
    }

    @Override
    public LivePlayItem getActiveChannel() {
        return this.fragment.control.getFocusedWindow();
    }

    @Override
    public void resetChannel(final LivePlayItem item) {
        this.fragment.controls.setSplitVisible(true);
        this.fragment.showTitle(true, R.string.kLiveView);
    }

    @Override
    public void updateChannel(final LivePlayItem item) {
        this.fragment.startPlayItem(item);
    }
}
