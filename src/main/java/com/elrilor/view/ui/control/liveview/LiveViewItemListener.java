package com.elrilor.view.ui.control.liveview;

class LiveViewItemListener implements WindowCallback {
    final LiveViewFragment fragment;

    LiveViewItemListener(final LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWindowChanged(final LivePlayItem livePlayItem) {
        if (livePlayItem != null) {
            if (livePlayItem.getPlayerEntity() != null && livePlayItem.getPlayerEntity().isReady()) {
                this.fragment.refreshPlayer(livePlayItem);
            }
            if (livePlayItem.isSelected()) {
                this.fragment.intercomController.stopTalk();
            }
            if (livePlayItem == this.fragment.playManager.getCurrentItem()) {
                this.fragment.updateToolbarState();
                this.fragment.updateRecordState();
                this.fragment.updateAudioState();
                this.fragment.updateTalkState();
            }
        }
    }
}
