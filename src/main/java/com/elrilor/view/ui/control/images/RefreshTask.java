/*
 * Loops in the background and, until cancelled, calls back on the UI thread every half second so
 * the activity can hide its bars once idle. Only cancel ends the loop.
 */
package com.elrilor.view.ui.control.images;

import android.os.AsyncTask;

class RefreshTask extends AsyncTask<Void, Void, Void> {
    final ImagesViewActivity activity;

    RefreshTask(ImagesViewActivity activity) {
        this.activity = activity;
    }

    // Publishes a tick every 500 ms until the task is cancelled
    @Override
    protected Void doInBackground(Void... params) {
        while (!isCancelled()) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException ignored) {
            }
            // Checking again after the sleep stops a tick from being published when the task was
            // cancelled during the wait.
            if (isCancelled()) {
                break;
            }
            this.publishProgress();
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        this.activity.hideBarsIfIdle();
    }
}
