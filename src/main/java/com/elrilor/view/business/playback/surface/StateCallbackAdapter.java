/*
 * Complete listener on record and timeshift players; each completion is passed to the manager's
 * registry as onTimeChanged when a registry is set.
 */
package com.elrilor.view.business.playback.surface;

import com.elrilor.view.business.playback.player.CompleteListener;
import com.elrilor.view.business.playback.player.PlayerBase;

class StateCallbackAdapter implements CompleteListener {

    final PlayerManager manager;

    StateCallbackAdapter(PlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(PlayerBase player) {
        if (manager.listener != null) {
            manager.listener.onTimeChanged(player);
        }
    }
}
