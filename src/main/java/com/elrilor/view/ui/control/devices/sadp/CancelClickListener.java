/*
 * Negative button of the activation prompt; it takes no action and leaves the device info screen
 * as it is.
 */
package com.elrilor.view.ui.control.devices.sadp;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final SADPDeviceInfoActivity activity;
	CancelClickListener(SADPDeviceInfoActivity activity) { this.activity = activity; };
	@Override public void onClick(DialogInterface dialog, int which) {
		//do nothing.	
	}
}
