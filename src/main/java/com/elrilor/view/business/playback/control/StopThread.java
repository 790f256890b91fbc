/*
 * Finishes stopping a controller off the calling thread. It waits for the started flag, resets the
 * player, unregisters the controller's clock from the traffic manager and reports onStopped to the
 * listener.
 */
package com.elrilor.view.business.playback.control;

import com.elrilor.view.business.playback.traffic.PlayTrafficManager;
import com.elrilor.view.util.Logger;

class StopThread extends Thread {

    final PlaybackController controller;

    StopThread(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // wait until the controller has been started, giving up after MAX_START_WAIT polls
        for (int i = 0; i < PlaybackController.MAX_START_WAIT; i++) {
            // stop only launches this thread once started is true, so the first check normally
            // breaks at once. If started is still false after MAX_START_WAIT polls, the thread
            // logs and returns without resetting the player or notifying anyone. An interrupt is
            // printed and polling continues.
            if (!controller.started) {
                try {
                    Thread.sleep(PlaybackController.STOP_POLL_INTERVAL);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (PlaybackController.MAX_START_WAIT - 1 == i) {
                    Logger.warnThrowable(new Throwable("不应该发生，开启预览阻塞!"));
                    return;
                }
            } else {
                break;
            }
        }
        controller.player.resetState();
        PlayTrafficManager.getInstance().removeListener(controller.clock);
        if (controller.listener != null) {
            controller.listener.onStopped(controller.getPlayer());
        }
    }
}
