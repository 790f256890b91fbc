/*
 * Closes the Wi-Fi QR screen on click by finishing its activity. Nothing is stored here.
 */
package com.elrilor.view.ui.control.config;

import android.view.View;

class WiFiQRCloseListener implements View.OnClickListener {

    final WiFiQRGenrateActivity activity;

    WiFiQRCloseListener(WiFiQRGenrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
