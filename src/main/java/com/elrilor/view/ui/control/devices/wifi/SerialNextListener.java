/*
 * Next button handler for the serial-number screen; checking and storing the serial happen in
 * WiFiDeviceSerialActivity.onNextClicked.
 */
package com.elrilor.view.ui.control.devices.wifi;

import android.view.View;

class SerialNextListener implements View.OnClickListener {
	final WiFiDeviceSerialActivity activity;

	SerialNextListener(WiFiDeviceSerialActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onNextClicked();
	}
}
