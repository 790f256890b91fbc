/*
 * Called by TimeoutWatchdogTask once too much time has passed since its start.
 */
package com.elrilor.view.ui.control.liveview;

public interface TimeoutListener {
    void onTimeout();
}
