/*
 * Posted to the slot's Handler once a controller has stopped; run hands the player to
 * handleStopped, so queue changes happen on the Handler's thread.
 */
package com.elrilor.view.business.playback.surface;

import com.elrilor.view.business.playback.player.PlayerBase;

class NotifyStopRunnable implements Runnable {

    final SlotListener listener;
    final PlayerBase player;

    NotifyStopRunnable(SlotListener listener, PlayerBase player) {
        this.listener = listener;
        this.player = player;
    }

    @Override
    public void run() {
        listener.slot.handleStopped(player);
    }
}
