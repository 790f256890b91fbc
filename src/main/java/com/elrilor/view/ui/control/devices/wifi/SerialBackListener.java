/*
 * Back button handler for the serial-number screen; it finishes the activity without storing the
 * typed serial.
 */
package com.elrilor.view.ui.control.devices.wifi;

import android.view.View;

class SerialBackListener implements View.OnClickListener {
	final WiFiDeviceSerialActivity activity;

	SerialBackListener(WiFiDeviceSerialActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
