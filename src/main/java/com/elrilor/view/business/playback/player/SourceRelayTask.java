/*
 * Runnable posted by SourceRelay. It calls the player's SourceListener, read at run time, with the
 * player.
 */
package com.elrilor.view.business.playback.player;

class SourceRelayTask implements Runnable {

    private final SourceRelay relay;

    SourceRelayTask(SourceRelay relay) {
        this.relay = relay;
    }

    @Override
    public void run() {
        relay.player.sourceListener.onSourceChanged(
                relay.player);
    }

}
