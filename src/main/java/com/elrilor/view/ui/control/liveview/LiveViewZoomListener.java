package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.R;

class LiveViewZoomListener implements PlayControlCallback {
    final LiveViewFragment fragment;

    LiveViewZoomListener(final LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayRequested() {
        if (this.fragment.ptzPanel.isShowing()) {
            this.fragment.zoomController.setTarget(this.fragment.ptzPanel.getTarget());
            this.fragment.ptzPanel.hide();
        }
        if (this.fragment.qualityPanel.isShowing()) {
            this.fragment.qualityPanel.hide();
        }
        if (this.fragment.presetPanel.isShowing()) {
            this.fragment.zoomController.setTarget(this.fragment.presetPanel.getTarget());
            this.fragment.presetPanel.hide();
        }
        this.fragment.host.setMenuEnabled(false);
        this.fragment.updateTitle(false, R.string.kDigitalZooming);
    }

    @Override
    public void onStopRequested() {
        this.fragment.host.setMenuEnabled(true);
        this.fragment.updateTitle(true, R.string.kLiveView);
    }
}
