/*
 * Runs from the root layout's queue after a landscape layout change and gives the controls the
 * window group's current screen count as the page count.
 */
package com.elrilor.view.ui.control.liveview;

class PostLayoutTask implements Runnable {
    final LayoutChangeHandler handler;

    PostLayoutTask(LayoutChangeHandler h) {
        this.handler = h;
    }

    @Override
    public void run() {
        handler.fragment.controls.updatePageCount(handler.fragment.control.getWindowGroup().getScreenCount());
    }
}
