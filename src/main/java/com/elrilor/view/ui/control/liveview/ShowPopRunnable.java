/*
 * Sets both the controller's auto-selected and PTZ-pressed flags when run; HidePopRunnable clears
 * them again.
 */
package com.elrilor.view.ui.control.liveview;

class ShowPopRunnable implements Runnable {
    final LiveViewPtzController controller;

    ShowPopRunnable(LiveViewPtzController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.setAutoSelected(true);
        controller.setPtzPressed(true);
    }

}
