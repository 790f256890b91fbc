/*
 * After each beep finishes, rewinds the player to position 0, so the next start() call on the same
 * player plays the sound again from the beginning.
 */
package com.elrilor.view.ui.control.devices.qrcode;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
    final CaptureActivity activity;
    BeepCompletionListener(CaptureActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
