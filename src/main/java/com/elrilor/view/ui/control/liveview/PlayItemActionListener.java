/*
 * Receives selection changes for a live play item.
 */
package com.elrilor.view.ui.control.liveview;

public interface PlayItemActionListener {

   void onSelectionChanged(LivePlayItem playItem, boolean selected);

}
