/*
 * Starts a controller's player off the calling thread. Unless stop has already run, it calls
 * startPlayback and, on success, registers the controller's clock with the traffic manager. It
 * then takes the controller's lock, sets the state to PLAYING or IDLE, and reports the result with
 * the current error code.
 */
package com.elrilor.view.business.playback.control;

import com.elrilor.view.business.playback.traffic.PlayTrafficManager;
import com.elrilor.view.util.Logger;
import com.elrilor.view.error.ErrorMessages;

class StartThread extends Thread {

    final PlaybackController controller;

    StartThread(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        boolean started = false;
        if (!controller.stopped) {
            started = controller.player.startPlayback();
            if (started) {
                PlayTrafficManager.getInstance().addListener(controller.clock);
            }
        }
        // If stop ran while startPlayback was in progress, the state stays STOPING and no start
        // result is sent; a registered clock is removed later by StopThread.
        synchronized (controller.getLock()) {
            if (!controller.stopped) {
                if (started) {
                    controller.setState(PlayState.PLAYING);
                } else {
                    controller.setState(PlayState.IDLE);
                    Logger.warnThrowable(new Throwable("开启播放失败" + ErrorMessages.getInstance().getErrorCode()));
                }
                if (controller.listener != null) {
                    // The code comes from the shared ErrorMessages instance at report time, so it
                    // is whatever was last recorded there, even on success.
                    int error = ErrorMessages.getInstance().getErrorCode();
                    controller.listener.onStartResult(started, error, controller.getPlayer());
                }
            }
        }
    }
}
