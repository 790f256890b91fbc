/*
 * Relays engine progress times. Each time is stored as the track position, and then a
 * ProgressListener call is posted on the handler.
 */
package com.elrilor.view.business.playback.player;

class ProgressRelay implements com.elrilor.view.business.playback2.ProgressListener{

    final PlayerBase player;

    ProgressRelay(PlayerBase player) {
        this.player = player;
    }

    @Override
    public void onProgress(long time) {
        if (player.progressListener != null) {
            // The position is stored before posting, so the listener reads the new value from
            // getTrack().
            player.getTrack().setPosition(time);
            player.handler.post(new ProgressRelayTask(this));
        }
    }

}
