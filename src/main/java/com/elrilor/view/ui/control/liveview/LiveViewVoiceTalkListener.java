/*
 * Reacts to voice-talk events. A playback change clears selection on every window and routes sound
 * to the given item. Enabling voice talk pauses all playback and routes sound to the focused
 * window, while disabling it does nothing here.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.ui.control.liveview.voicetalk.VoiceTalkCallback;

class LiveViewVoiceTalkListener implements VoiceTalkCallback {
    final LiveViewFragment fragment;

    LiveViewVoiceTalkListener(final LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaybackStateChanged(final LivePlayItem item) {
        for (final LivePlayItem livePlayItem : this.fragment.control.getWindows()) {
            livePlayItem.setSelected(false);
        }
        this.fragment.soundController.setPlayItem(item);
    }

    @Override
    public void onVoiceTalkChanged(final boolean enabled) {
        if (enabled) {
            this.fragment.control.pauseAll();
            this.fragment.soundController.setPlayItem(this.fragment.control.getFocusedWindow());
        }
    }
}
