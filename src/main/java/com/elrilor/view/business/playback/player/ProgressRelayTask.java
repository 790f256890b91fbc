/*
 * Runnable posted by ProgressRelay. It calls the player's ProgressListener, read at run time, with
 * the player.
 */
package com.elrilor.view.business.playback.player;

class ProgressRelayTask implements Runnable {

    private final ProgressRelay relay;

    ProgressRelayTask(ProgressRelay relay) {
        this.relay = relay;
    }

    @Override
    public void run() {
        relay.player.progressListener.onProgress(relay.player);
    }

}
