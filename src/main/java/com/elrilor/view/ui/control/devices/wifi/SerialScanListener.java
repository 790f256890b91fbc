/*
 * Scan button handler that opens the QR capture screen; the scan result comes back through
 * WiFiDeviceSerialActivity.onActivityResult.
 */
package com.elrilor.view.ui.control.devices.wifi;

import android.view.View;

class SerialScanListener implements View.OnClickListener {
	final WiFiDeviceSerialActivity activity;

	SerialScanListener(WiFiDeviceSerialActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openScanner();
	}
}
