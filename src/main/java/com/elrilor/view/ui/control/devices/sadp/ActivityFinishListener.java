/*
 * Closes the device info screen when the header's left button is pressed.
 */
package com.elrilor.view.ui.control.devices.sadp;

import android.view.View;

class ActivityFinishListener implements View.OnClickListener {
	final SADPDeviceInfoActivity activity;
	ActivityFinishListener(SADPDeviceInfoActivity activity) { this.activity = activity; };
	@Override public void onClick(View v) {
		activity.finish();
	}
}
