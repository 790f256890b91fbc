package com.elrilor.view.ui.control.playback;

class ProgressRefreshTask implements Runnable {


    final PlaybackDragListener refreshHandler;

    ProgressRefreshTask(PlaybackDragListener handler) {
        this.refreshHandler = handler;
    }

    @Override
    public void run() {
        refreshHandler.playbackFragment.windowController.applyLayout(refreshHandler.playbackFragment.windowController.getLayoutMode(), refreshHandler.playbackFragment.windowController.getItems());
    }
}
