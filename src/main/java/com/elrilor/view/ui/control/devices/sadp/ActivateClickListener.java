/*
 * Handles the activate button on the device info screen: a device whose isSecure flag is set opens
 * local device info, and any other opens the activation screen.
 */
package com.elrilor.view.ui.control.devices.sadp;

import android.view.View;

class ActivateClickListener implements View.OnClickListener {
	final SADPDeviceInfoActivity activity;
	ActivateClickListener(SADPDeviceInfoActivity activity) { this.activity = activity; };
	@Override public void onClick(View v) {
		if (SADPDeviceInfoActivity.currentDevice.isSecure()) {
			activity.openLocalDeviceInfo();
		}
		else {
			activity.openActivateDevice();
		}
	}
}
