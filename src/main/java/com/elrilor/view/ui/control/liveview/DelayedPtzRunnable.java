/*
 * Defers one direction command so that only the last of a burst goes out. Each instance bumps the
 * shared stopDelayCount1 when built. When it runs, it sends its stored button, stop flag, speed
 * and player to the controller only if no newer instance was built after it.
 */
package com.elrilor.view.ui.control.liveview;

public class DelayedPtzRunnable implements Runnable {

    final LiveViewPtzController controller;

    private int buttonId = -1;

    private boolean stop = false;

    private int speed = -1;

    private LivePlayItem player;

    public DelayedPtzRunnable(LiveViewPtzController controller, int buttonId, boolean stop, int speed,
            LivePlayItem player) {
        this.controller = controller;
        ++LiveViewPtzController.stopDelayCount1;
        this.buttonId = buttonId;
        this.stop = stop;
        this.speed = speed;
        this.player = player;
    }

    @Override
    public void run() {
        // A count of 1 means this is the only pending instance. For example, with three queued,
        // the runs see 3, 2 and 1, so only the third sends its command.
        if (LiveViewPtzController.stopDelayCount1 != 1) {
            --LiveViewPtzController.stopDelayCount1;
            return;
        }
        --LiveViewPtzController.stopDelayCount1;
        controller.sendDirectionCommand(buttonId, stop, speed, player);
    }
}
