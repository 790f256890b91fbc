/*
 * Background task that waits for live playback to wind down before notifying navigation. It clears
 * the memory channel cache when a session is active and polls until all windows report stopped. It
 * then starts a WaitTaskRunnable, sleeps until finished becomes true, and finally calls the
 * navigation listener's onUpdate after the background work ends.
 */
package com.elrilor.view.ui.control.liveview;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.elrilor.view.channelcache.MemoryChannelManager;

class LiveViewWaitTask extends AsyncTask<Object, Object, Object> {
    final LiveViewFragment fragment;
    /**
     * Written from another thread; the second wait loop exits only once this becomes true.
     */
    boolean finished = false;

    LiveViewWaitTask(final LiveViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(final Object... params) {
        int attempts = 0;
        if (this.fragment.sessionActive) {
            MemoryChannelManager.getInstance().clearChannels();
        }
        boolean stopped = false;
        // Poll up to 60 times, 200 ms apart, until all playback has stopped
        while (!stopped && attempts < 60) {
            ++attempts;
            stopped = this.fragment.control.isAllStopped();
            if (!stopped) {
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Reached after at most about 12 seconds (60 polls of 200 ms), whether or not all playback
        // actually stopped.
        new Thread(new WaitTaskRunnable(this)).start();
        while (!this.finished) {
            SystemClock.sleep(200L);
        }
        return null;
    }

    @Override
    protected void onPostExecute(final Object result) {
        this.fragment.navigationListener.onUpdate();
    }
}
