/*
 * A dialog button listener bound to LocalDeviceInfoActivity; its click takes no action and the
 * stored activity is never read.
 */
package com.elrilor.view.ui.control.devices;

import android.content.DialogInterface;

class CancelSaveDialogListener implements DialogInterface.OnClickListener {
    final LocalDeviceInfoActivity activity;

    CancelSaveDialogListener(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
