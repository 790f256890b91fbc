/*
 * Callbacks that a PlaybackController's background threads invoke when stopping completes or
 * starting finishes.
 */
package com.elrilor.view.business.playback.control;

import com.elrilor.view.business.playback.player.PlayerBase;

public interface PlaybackListener {
    void onStopped(PlayerBase player);
    void onStartResult(boolean success, int errorCode, PlayerBase player);
}
