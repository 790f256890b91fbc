/*
 * Handles taps on the three encryption rows of the Wi-Fi QR screen. It marks exactly one tag
 * selected and records the matching encryption type, then refreshes the label and the generate
 * button and closes the popup.
 */
package com.elrilor.view.ui.control.config;

import android.view.View;

import com.elrilor.view.common.WifiEncryption;

class EncryptionTypeClickListener implements View.OnClickListener {

    final WiFiQRGenrateActivity activity;

    EncryptionTypeClickListener(WiFiQRGenrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity. A view that is none of the three rows changes no tag or
        // type, but the refresh and dismiss below still run.
        if (v == activity.wepLayout) {
            activity.wepTag.setSelected(true);
            activity.wpaTag.setSelected(false);
            activity.noneTag.setSelected(false);
            activity.encryptionType = WifiEncryption.WEP;
        } else if (v == activity.wpaLayout) {
            activity.wepTag.setSelected(false);
            activity.wpaTag.setSelected(true);
            activity.noneTag.setSelected(false);
            activity.encryptionType = WifiEncryption.WPA;
        } else if (v == activity.noneLayout) {
            activity.wepTag.setSelected(false);
            activity.wpaTag.setSelected(false);
            activity.noneTag.setSelected(true);
            activity.encryptionType = WifiEncryption.NONE;
        }
        activity.refreshEncryptionText();
        activity.updateGenerateButton();
        // The dismiss is posted to the activity's handler instead of being done inline, so it runs
        // after this click callback has returned.
        activity.handler.post(new DismissDialogRunnable(this));
    }
}
