/*
 * Next button handler for the Wi-Fi details screen, which leaves checking and navigation to
 * WiFiInfoActivity.onNextClicked.
 */
package com.elrilor.view.ui.control.devices.wifi;

import android.view.View;

class InfoNextListener implements View.OnClickListener {
	final WiFiInfoActivity activity;

	InfoNextListener(WiFiInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onNextClicked();
	}
}
