/*
 * Events a SurfaceSlot sends to its owner: its queue emptied after a stop, a start finished, or a
 * waiting controller was started.
 */
package com.elrilor.view.business.playback.surface;

import com.elrilor.view.business.playback.player.PlayerBase;

public interface PlayerCallback {

    void onStopped(PlayerBase player);

    void onStartResult(boolean success, int errorCode, PlayerBase player);

    void onPlaying(PlayerBase player);
}
