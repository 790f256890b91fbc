/*
 * Callback told on the player's handler after the engine reports a state change.
 */
package com.elrilor.view.business.playback.player;

public interface ReadyListener {

    void onReady(PlayerBase player);

}
