/*
 * Callback pair reporting when a live play item starts or stops.
 */
package com.elrilor.view.ui.control.liveview;

public interface LiveViewItemCallback {
    void onItemStarted(final LivePlayItem item);

    void onItemStopped(final LivePlayItem item);
}
