/*
 * Feeds byte counts from registered Clock listeners into TrafficStats on a background Timer. It
 * uses one process-wide instance. The first addListener starts a timer that runs dispatchTraffic
 * immediately and then every 3000 ms. Removing the last listener cancels that timer, and a later
 * add starts a new one. The listener list guards both the list and the timer field.
 */
package com.elrilor.view.business.playback.traffic;

import com.elrilor.view.util.Logger;
import com.elrilor.view.business.traffic.TrafficStats;
import com.elrilor.view.business.playback.control.Clock;

import java.util.ArrayList;
import java.util.Timer;

public class PlayTrafficManager {
    private static PlayTrafficManager instance = null;
    /**
     * Also serves as the lock for timer, so the timer starts and stops in step with the list.
     */
    private final ArrayList<Clock> listeners = new ArrayList<Clock>();
    private Timer timer = null;

    public static synchronized PlayTrafficManager getInstance() {
        if (instance == null) {
            instance = new PlayTrafficManager();
        }

        return instance;
    }

    /**
     * Runs on the Timer thread and holds the list lock for the whole loop, so listeners cannot be
     * added or removed during a dispatch; each listener's getTime() value is added as traffic
     * after the day rollover check.
     */
    final void dispatchTraffic() {
        synchronized (listeners) {
            for (Clock listener : listeners) {
                long traffic = listener.getTime();
                Logger.info("PlayTrafficManager", "PlayTrafficManager traffic: " + traffic + " listsize: " + listeners.size()+" thread name: "+Thread.currentThread().getName());
                //每次都收集
                TrafficStats.getInstance().rollOverIfNewDay();
                TrafficStats.getInstance().addTraffic(traffic);
            }
        }
    }

    public void addListener(Clock listener) {
        synchronized (listeners) {
            listeners.add(listener);

            if (timer == null) {
                // A cancelled Timer cannot be reused, which is why removeListener nulls it and
                // this line creates a fresh one.
                timer = new Timer();
                timer.schedule(new TrafficTimerTask(this), 0, 3000L);
            }
        }
    }

    public void removeListener(Clock listener) {
        synchronized (listeners) {
            listeners.remove(listener);

            if (listeners.isEmpty() && timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }
}
