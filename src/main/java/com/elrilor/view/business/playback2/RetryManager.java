/*
 * Runs one shared timer that calls each registered listener once per second, after a one-second
 * delay. The timer exists only while at least one listener is registered. Listeners are added and
 * removed under the instance lock, and each tick copies the list before calling out.
 */
package com.elrilor.view.business.playback2;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 每秒通知一次取流中的播放器，连续maxRetryCount次没有收到码流时由播放器重新取流
 */
public class RetryManager {
    public static int maxRetryCount = 10;

    private static RetryManager instance = null;
    private final ArrayList<RetryListener> listeners = new ArrayList<RetryListener>();
    private Timer timer = null;

    public static synchronized RetryManager getInstance() {
        if (instance == null) {
            instance = new RetryManager();
        }
        return instance;
    }

    public synchronized void addRetryListener(RetryListener listener) {
        listeners.add(listener);
        if (timer == null) {
            timer = new Timer();
            // A cancelled Timer can't be rescheduled, so a new one is made whenever the listener
            // count rises from zero again.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    notifyRetry();
                }
            }, 1000L, 1000L);
        }
    }

    public synchronized void removeRetryListener(RetryListener listener) {
        listeners.remove(listener);
        // ArrayList.remove drops one occurrence, so a listener added twice keeps being called
        // until it is removed twice.
        if (listeners.isEmpty() && timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void notifyRetry() {
        ArrayList<RetryListener> copy;
        synchronized (this) {
            // Copying under the lock lets callbacks add or remove listeners without a
            // ConcurrentModificationException, and onRetry then runs without holding the lock.
            copy = new ArrayList<RetryListener>(listeners);
        }
        for (RetryListener listener : copy) {
            listener.onRetry();
        }
    }
}
