/*
 * Click listener for the generate control; it asks the Wi-Fi QR activity to build and show a QR
 * code from the current form.
 */
package com.elrilor.view.ui.control.config;

import android.view.View;

class GenerateClickListener implements View.OnClickListener {
    final WiFiQRGenrateActivity activity;
    GenerateClickListener(WiFiQRGenrateActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.generateQrCode();
    }
}
