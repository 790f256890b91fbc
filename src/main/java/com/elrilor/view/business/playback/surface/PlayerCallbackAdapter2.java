/*
 * Progress listener on record and timeshift players that passes each progress event to the
 * manager's viewListener, if one is set at that moment.
 */
package com.elrilor.view.business.playback.surface;

import com.elrilor.view.business.playback.player.PlayerBase;
import com.elrilor.view.business.playback.player.ProgressListener;

class PlayerCallbackAdapter2 implements ProgressListener {

    final PlayerManager manager;

    PlayerCallbackAdapter2(PlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onProgress(PlayerBase player) {
        if (manager.viewListener != null) {
            manager.viewListener.onProgress(player);
        }
    }
}
