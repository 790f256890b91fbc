/*
 * Bridges the engine's end event to the player's CompleteListener by posting the call onto the
 * player's handler.
 */
package com.elrilor.view.business.playback.player;

import com.elrilor.view.business.playback2.EndListener;

class CompleteRelay implements EndListener {

    final PlayerBase player;

    CompleteRelay(PlayerBase player) {
        this.player = player;
    }

    @Override
    public void onEnd() {
        // When no listener is set, nothing is posted and the event is dropped.
        if (player.completeListener != null) {
            player.handler.post(new CompleteRelayTask(this));
        }
    }

}
