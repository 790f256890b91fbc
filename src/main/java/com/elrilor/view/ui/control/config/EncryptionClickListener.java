/*
 * Handles taps on the encryption row. It first marks the tag for the current encryption type, then
 * opens the popup anchored on the encryption text, so the popup shows the right choice.
 */
package com.elrilor.view.ui.control.config;

import android.view.View;

class EncryptionClickListener implements View.OnClickListener {
    final WiFiQRGenrateActivity activity;
    EncryptionClickListener(WiFiQRGenrateActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.updateEncryptionTags();
        activity.showEncryptionPopup(activity.encryptionText);

    }
}
