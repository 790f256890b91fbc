/*
 * Lays out the playback fragment's windows again, using the window controller's own group and
 * window list, when PlaybackDragListener posts it to the fragment's handler.
 */
package com.elrilor.view.ui.control.playback;

class ProgressRefreshTask implements Runnable {


    final PlaybackDragListener refreshHandler;

    ProgressRefreshTask(PlaybackDragListener handler) {
        this.refreshHandler = handler;
    }

    @Override
    public void run() {
        refreshHandler.playbackFragment.windowController.layoutWindows(refreshHandler.playbackFragment.windowController.getWindowGroup(), refreshHandler.playbackFragment.windowController.getWindows());
    }
}
