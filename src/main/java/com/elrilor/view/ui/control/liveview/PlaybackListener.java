/*
 * Adapts the sound callback to LiveViewControl. stopPlayback calls pauseAll, isPlayable calls
 * stopPlayingWindow and startPlayback calls resumeWindow, so each boolean comes straight from
 * those methods.
 */
package com.elrilor.view.ui.control.liveview;

class PlaybackListener implements SoundCallback {
    final LiveViewFragment fragment;

    PlaybackListener(LiveViewFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void stopPlayback() {
        fragment.control.pauseAll();
    }

    @Override
    public boolean isPlayable(LivePlayItem window) {
        return fragment.control.stopPlayingWindow(window);
    }

    @Override
    public boolean startPlayback(LivePlayItem window) {
        return fragment.control.resumeWindow(window);
    }
}
