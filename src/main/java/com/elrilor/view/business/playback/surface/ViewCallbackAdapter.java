/*
 * Source listener on every player type the manager builds; each source change goes to the
 * manager's SourceListener callback, read at event time and skipped when unset.
 */
package com.elrilor.view.business.playback.surface;

import com.elrilor.view.business.playback.player.PlayerBase;
import com.elrilor.view.business.playback.player.SourceListener;

class ViewCallbackAdapter implements SourceListener {

    final PlayerManager manager;

    ViewCallbackAdapter(PlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSourceChanged(PlayerBase player) {
        if (manager.callback != null) {
            manager.callback.onSourceChanged(player);
        }
    }
}
