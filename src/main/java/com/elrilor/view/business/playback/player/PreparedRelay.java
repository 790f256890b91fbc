/*
 * Turns the engine's state-change event into an onReady call on the player's handler. When no
 * ReadyListener is set, the event is dropped.
 */
package com.elrilor.view.business.playback.player;

import com.elrilor.view.business.playback2.StateListener;

class PreparedRelay implements StateListener {

    final PlayerBase player;

    PreparedRelay(PlayerBase player) {
        this.player = player;
    }

    @Override
    public void onStateChanged() {
        if (player.readyListener != null) {
            player.handler.post(new PreparedRelayTask(this));
        }
    }

}
