/*
 * Confirm button of the error dialog. It reopens the cached admin password dialog, which must
 * already exist when this runs.
 */
package com.elrilor.view.ui.control.devices.sadp;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {
	final SADPDeviceInfoActivity activity;
	RetryDialogListener(SADPDeviceInfoActivity activity) { this.activity = activity; };
	@Override public void onClick(DialogInterface dialog, int which) {
		activity.passwordDialog.show();
	}
}
