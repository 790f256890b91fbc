package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.ui.control.liveview.voicetalk.VoiceTalkCallback;

class LiveViewVoiceTalkListener implements VoiceTalkCallback {
    final LiveViewFragment fragment;

    LiveViewVoiceTalkListener(final LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaybackStateChanged(final LivePlayItem item) {
        for (final LivePlayItem livePlayItem : this.fragment.playManager.getPlayItems()) {
            livePlayItem.setSelected(false);
        }
        this.fragment.voiceTalkPanel.bind(item);
    }

    @Override
    public void onVoiceTalkChanged(final boolean enabled) {
        if (enabled) {
            this.fragment.playManager.clearSelection();
            this.fragment.voiceTalkPanel.bind(this.fragment.playManager.getCurrentItem());
        }
    }
}
