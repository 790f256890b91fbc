/*
 * Cancel button handler: it sets cancelled before stopConnect so the countdown's final
 * onConnectFinished shows nothing, then closes the screen.
 */
package com.elrilor.view.ui.control.devices.wifi;

import android.view.View;

class ConfigCancelListener implements View.OnClickListener {
	final WiFiConfigActivity activity;

	ConfigCancelListener(WiFiConfigActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.cancelled = true;
		activity.stopConnect();
		activity.finish();
	}
}
