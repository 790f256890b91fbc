/*
 * Same deferral as DelayedPtzRunnable, but it counts on the separate stopDelayCount2. Bursts here
 * and bursts there never cancel each other, and only the last-built instance of each burst
 * forwards its direction command to the controller.
 */
package com.elrilor.view.ui.control.liveview;

public class DelayedPtzSecondaryRunnable implements Runnable {

    final LiveViewPtzController controller;

    private int buttonId = -1;

    private boolean stop = false;

    private int speed = -1;

    private LivePlayItem player;

    public DelayedPtzSecondaryRunnable(LiveViewPtzController controller, int buttonId, boolean stop,
            int speed, LivePlayItem player) {
        this.controller = controller;
        ++LiveViewPtzController.stopDelayCount2;
        this.buttonId = buttonId;
        this.stop = stop;
        this.speed = speed;
        this.player = player;
    }

    @Override
    public void run() {
        // Every run decrements the counter. Only the instance that finds it at exactly 1 sends, so
        // earlier instances from the same burst return silently.
        if (LiveViewPtzController.stopDelayCount2 != 1) {
            --LiveViewPtzController.stopDelayCount2;
            return;
        }
        --LiveViewPtzController.stopDelayCount2;
        controller.sendDirectionCommand(buttonId, stop, speed, player);
    }
}
