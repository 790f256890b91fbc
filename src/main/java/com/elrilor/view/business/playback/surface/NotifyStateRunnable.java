/*
 * Carries a start result from a controller's start thread onto the slot's Handler. Its run passes
 * the success flag, error code and player, captured at construction, to the slot's
 * dispatchStartResult.
 */
package com.elrilor.view.business.playback.surface;

import com.elrilor.view.business.playback.player.PlayerBase;

class NotifyStateRunnable implements Runnable {

    final SlotListener listener;
    final boolean success;
    final int errorCode;
    final PlayerBase player;

    NotifyStateRunnable(SlotListener listener, boolean success, int errorCode, PlayerBase player) {
        this.listener = listener;
        this.success = success;
        this.errorCode = errorCode;
        this.player = player;
    }

    @Override
    public void run() {
        listener.slot.dispatchStartResult(success, errorCode, player);
    }
}
