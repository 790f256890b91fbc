/*
 * Callback told on the player's handler that the engine's recording stopped.
 */
package com.elrilor.view.business.playback.player;

public interface SourceListener {

    void onSourceChanged(PlayerBase player);

}
