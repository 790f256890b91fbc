/*
 * Notified by LiveViewControl when a window is asked to stop, from both stopWindow and
 * stopAllInBackground.
 */
package com.elrilor.view.ui.control.liveview;

public interface WindowCallback {
    void stopWindow(LivePlayItem livePlayItem);
}
