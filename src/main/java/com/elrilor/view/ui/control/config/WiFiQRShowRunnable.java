/*
 * Makes the Wi-Fi QR screen's mask view visible when run. As a Runnable it can be posted to a
 * handler, so the change runs on that handler's thread.
 */
package com.elrilor.view.ui.control.config;

import android.view.View;

class WiFiQRShowRunnable implements Runnable {

    final WiFiQRGenrateActivity activity;

    WiFiQRShowRunnable(WiFiQRGenrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.maskView.setVisibility(View.VISIBLE);
    }
}
