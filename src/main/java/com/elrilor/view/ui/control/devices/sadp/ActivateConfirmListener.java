/*
 * Confirm button of the "not activated" prompt; it opens the activation screen for the current
 * device.
 */
package com.elrilor.view.ui.control.devices.sadp;

import android.content.DialogInterface;

class ActivateConfirmListener implements DialogInterface.OnClickListener {
	final SADPDeviceInfoActivity activity;
	ActivateConfirmListener(SADPDeviceInfoActivity activity) { this.activity = activity; };
	@Override public void onClick(DialogInterface dialog, int which) {
    	activity.openActivateDevice();
    }
}
