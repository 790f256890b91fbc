/*
 * Runnable posted by PreparedRelay. It calls the player's ReadyListener, read at run time, with
 * the player.
 */
package com.elrilor.view.business.playback.player;

class PreparedRelayTask implements Runnable {

    private final PreparedRelay relay;

    PreparedRelayTask(PreparedRelay relay) {
        this.relay = relay;
    }

    @Override
    public void run() {
        relay.player.readyListener.onReady(relay.player);
    }

}
