/*
 * Adapts the traffic manager to java.util.Timer: each run forwards to dispatchTraffic on the timer
 * thread.
 */
package com.elrilor.view.business.playback.traffic;

import java.util.TimerTask;

class TrafficTimerTask extends TimerTask {
    final PlayTrafficManager manager;

    TrafficTimerTask(PlayTrafficManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.dispatchTraffic();
    }
}
