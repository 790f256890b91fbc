/*
 * Callbacks for checking, starting and stopping playback for a play item.
 */
package com.elrilor.view.ui.control.liveview;

public interface SoundCallback {

   void stopPlayback();

   boolean isPlayable(LivePlayItem playItem);

   boolean startPlayback(LivePlayItem playItem);

}
