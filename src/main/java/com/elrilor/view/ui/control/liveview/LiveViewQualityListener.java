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
        return this.fragment.playManager.getPlayItems();
    }

    @Override
    public void setActiveChannel(final LivePlayItem item) {
        if (this.fragment.zoomController.isZooming()) {
            this.fragment.zoomController.exitZoom();
        }
        if (this.fragment.ptzPanel.isShowing()) {
            this.fragment.ptzPanel.hide();
        }
        if (this.fragment.presetPanel.isShowing()) {
            this.fragment.presetPanel.hide();
        }
        this.fragment.host.setMenuEnabled(false);
        this.fragment.updateTitle(false, R.string.kImageQuality);
    }

    @Override
    public LivePlayItem getActiveChannel() {
        return this.fragment.playManager.getCurrentItem();
    }

    @Override
    public void resetChannel(final LivePlayItem item) {
        this.fragment.host.setMenuEnabled(true);
        this.fragment.updateTitle(true, R.string.kLiveView);
    }

    @Override
    public void updateChannel(final LivePlayItem item) {
        this.fragment.applyQuality(item);
    }
}
