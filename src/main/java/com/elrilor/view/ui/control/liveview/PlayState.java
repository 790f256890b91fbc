/*
 * Playback states a live play item can be in.
 */
package com.elrilor.view.ui.control.liveview;

public enum PlayState {

   REQUEST_PLAYING,
   PLAYING,
   REQUEST_STOPING,
   PLAY_FAIL,
   IDLE,
   PAUSE
}
