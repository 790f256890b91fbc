/*
 * Try-again button handler that restarts the whole connection attempt, clearing the found device
 * and starting a fresh 60-second countdown.
 */
package com.elrilor.view.ui.control.devices.wifi;

import android.view.View;

class ConfigRetryListener implements View.OnClickListener {
	final WiFiConfigActivity activity;

	ConfigRetryListener(WiFiConfigActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startConnect();
	}
}
