/*
 * Callback for requests to start or stop playback.
 */
package com.elrilor.view.ui.control.liveview;

public interface PlayControlCallback {

   void onPlayRequested();

   void onStopRequested();
}
