/*
 * Starts the one-step configurator with the two values read from WiFiConfigHolder. On success it
 * registers the activity's device callback; on failure it posts ConnectRetryRunnable so the
 * attempt ends early instead of waiting out the countdown.
 */
package com.elrilor.view.ui.control.devices.wifi;

import com.elrilor.view.business.device.OneStepWifiConfigurator;

class ConnectRunnable implements Runnable {
	final WiFiConfigActivity activity;

	ConnectRunnable(WiFiConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String password = WiFiConfigHolder.getInstance().getPassword();
		String serial = WiFiConfigHolder.getInstance().getSerialNumber();
		if (OneStepWifiConfigurator.getInstance().start(password, serial)) {
			OneStepWifiConfigurator.getInstance().setListener(activity.deviceCallback);
		}
		else {
			activity.handler.post(new ConnectRetryRunnable(this));
		}
	}
}
