/*
 * Callback told, on the player's handler, that a player finished playing.
 */
package com.elrilor.view.business.playback.player;

public interface CompleteListener {

    void onComplete(PlayerBase player);

}
