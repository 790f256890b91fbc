package com.elrilor.view.ui.control.ezviz;

import android.content.DialogInterface;

/** Dialog button listener of the add-device screen that does nothing. */
class AddDeviceCancelListener implements DialogInterface.OnClickListener {

    final EZVIZAddDeviceActivity activity;

    AddDeviceCancelListener(EZVIZAddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No-op
    }
}
