/*
 * Runnable posted by CompleteRelay. It reads completeListener when it runs on the handler, not
 * when it was posted.
 */
package com.elrilor.view.business.playback.player;

class CompleteRelayTask implements Runnable {

    private final CompleteRelay relay;

    CompleteRelayTask(CompleteRelay relay) {
        this.relay = relay;
    }

    @Override
    public void run() {
        relay.player.completeListener.onComplete(
                relay.player);
    }

}
