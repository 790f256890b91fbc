/*
 * Ready listener on record and timeshift players; each onReady is reported to the manager's
 * registry as onBufferChanged when a registry is set.
 */
package com.elrilor.view.business.playback.surface;

import com.elrilor.view.business.playback.player.PlayerBase;
import com.elrilor.view.business.playback.player.ReadyListener;

class ProgressCallbackAdapter implements ReadyListener {

    final PlayerManager manager;

    ProgressCallbackAdapter(PlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReady(PlayerBase player) {
        if (manager.listener != null) {
            manager.listener.onBufferChanged(player);
        }
    }
}
