/*
 * Runnable that shuts down the SDK through the application instance and then marks its wait task
 * finished.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.app.CustomApplication;

class WaitTaskRunnable implements Runnable {
    final LiveViewWaitTask task;

    WaitTaskRunnable(final LiveViewWaitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        CustomApplication.getInstance().shutdownSdk();
        // Set after shutdownSdk returns, so a reader of finished sees true only once shutdown has
        // completed, never if it throws.
        this.task.finished = true;
    }
}
