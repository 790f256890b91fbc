/*
 * Callbacks LiveViewPtzController fires when a play item enters or leaves PTZ mode.
 */
package com.elrilor.view.ui.control.liveview;

public interface PtzStateListener {
    public void onPtzEnter(LivePlayItem playItem);
    public void onPtzExit(LivePlayItem playItem);
}
