/*
 * Notified when the recording state of a play item changes.
 */
package com.elrilor.view.ui.control.liveview;

public interface RecordStateListener {

   void onPlayItemChanged(LivePlayItem playItem);

}
