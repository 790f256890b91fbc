/*
 * Closes the encryption popup when the mask behind it is tapped; the popup's dismiss listener then
 * hides the mask.
 */
package com.elrilor.view.ui.control.config;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    final WiFiQRGenrateActivity activity;
    PopupDismissClickListener(WiFiQRGenrateActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.encryptionPopup.dismiss();
    }
}
