/*
 * Passes each received intent to the playback fragment's handleScreenReceiver; the context
 * argument is not used.
 */
package com.elrilor.view.ui.control.playback;

import android.content.Context;
import android.content.Intent;

import com.elrilor.view.ui.control.liveview.IntentHandler;

class PlaybackIntentReceiver implements IntentHandler {


    final PlaybackFragment playbackFragment;

    PlaybackIntentReceiver(PlaybackFragment playbackFragment) {
        this.playbackFragment = playbackFragment;
    }

    @Override
    public void handle(Context context, Intent intent) {
        playbackFragment.handleScreenReceiver(intent);
    }
}
