/*
 * Background watchdog that wakes every 500 ms until it is cancelled. Each wake publishes progress,
 * and on the UI thread it calls the listener if more than 8 seconds have passed since
 * recordStartTime. After that point, onTimeout fires on every tick until the task is cancelled.
 */
package com.elrilor.view.ui.control.liveview;

import android.os.AsyncTask;

import java.util.Calendar;

public class TimeoutWatchdogTask extends AsyncTask<Object, Object, Object> {

    private long startTime = 0;

    private TimeoutListener listener;

    public TimeoutWatchdogTask(TimeoutListener listener) {
        this.listener = listener;
    }

    public void recordStartTime() {
        startTime = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Calling recordStartTime again restarts the 8-second window.
        recordStartTime();
        while (!this.isCancelled()) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            if (this.isCancelled()) {
                break;
            }
            this.publishProgress();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        if (Calendar.getInstance().getTimeInMillis() - startTime > 8 * 1000) {
            if (listener != null) listener.onTimeout();
        }
    }

}
