/*
 * Callback told on the player's handler that the playback position advanced.
 */
package com.elrilor.view.business.playback.player;

public interface ProgressListener {

    void onProgress(PlayerBase player);

}
