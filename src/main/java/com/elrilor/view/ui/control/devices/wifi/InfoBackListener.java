/*
 * Back button handler for the Wi-Fi details screen; it only finishes the activity and leaves
 * WiFiConfigHolder untouched.
 */
package com.elrilor.view.ui.control.devices.wifi;

import android.view.View;

class InfoBackListener implements View.OnClickListener {
	final WiFiInfoActivity activity;

	InfoBackListener(WiFiInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
