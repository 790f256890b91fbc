/*
 * Positive-button listener for the activation prompt; a click opens ActivateDeviceActivity for a
 * result through ActivateDialogHelper, using the activity given at construction.
 */
package com.elrilor.view.ui.control.devices;

import android.app.Activity;
import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;

    ConfirmDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivateDialogHelper.startActivateDevice(this.activity);
    }
}
