/*
 * Closes the device list screen when the header's left button is pressed.
 */
package com.elrilor.view.ui.control.devices.sadp;

import android.view.View;

class ListFinishListener implements View.OnClickListener {
	final SADPDeviceListActivity activity;
	ListFinishListener(SADPDeviceListActivity activity) { this.activity = activity; };
	@Override public void onClick(View v) {
		activity.finish();
	}
}
