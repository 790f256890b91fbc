/*
 * Confirm-button listener for leaving LocalDeviceInfoActivity: a screen opened from SADP finishes
 * with status 1, and any other screen returns to the device list.
 */
package com.elrilor.view.ui.control.devices;

import android.content.DialogInterface;

class ConfirmSaveDialogListener implements DialogInterface.OnClickListener {
    final LocalDeviceInfoActivity activity;

    ConfirmSaveDialogListener(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.fromSadp) {
            activity.finishWithStatus(1);
        } else {
            activity.returnToDeviceList();
        }
    }
}
