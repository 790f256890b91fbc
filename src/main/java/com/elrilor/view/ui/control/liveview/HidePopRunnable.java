/*
 * Clears both the controller's auto-selected and PTZ-pressed flags when run, undoing what
 * ShowPopRunnable sets.
 */
package com.elrilor.view.ui.control.liveview;

class HidePopRunnable implements Runnable {
    final LiveViewPtzController controller;

    HidePopRunnable(LiveViewPtzController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.setAutoSelected(false);
        controller.setPtzPressed(false);
    }

}
