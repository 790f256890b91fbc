/*
 * Relays SurfaceSlot events to PlayerManager. On a stop it removes the slot for the player's
 * surface once that slot's queue is empty. It then forwards the stop, start result and next-start
 * events to the manager's PlaybackCallbackRegistry as onStopFinished, onStartFinished and
 * onStopStarted.
 */
package com.elrilor.view.business.playback.surface;

import com.elrilor.view.business.playback.player.PlayerBase;

class PlayerCallbackAdapter implements PlayerCallback {

    final PlayerManager manager;

    PlayerCallbackAdapter(PlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStopped(PlayerBase player) {
        SurfaceSlot slot = manager.findSlot(player.getSurface());
        // handleStopped clears the queue before calling here, so the emptied slot is removed and a
        // later play on the same surface creates a fresh slot.
        if (slot != null && slot.size() == 0) {
            synchronized (manager.slots) {
                manager.slots.remove(slot);
            }
        }
        if (manager.listener != null) {
            manager.listener.onStopFinished(player);
        }
    }

    @Override
    public void onStartResult(boolean success, int errorCode, PlayerBase player) {
        if (manager.listener != null) {
            manager.listener.onStartFinished(success, errorCode, player);
        }
    }

    @Override
    public void onPlaying(PlayerBase player) {
        if (manager.listener != null) {
            manager.listener.onStopStarted(player);
        }
    }
}
