/*
 * Stops the one-step Wi-Fi configurator; WiFiConfigActivity submits it to TaskExecutor each time a
 * countdown ends.
 */
package com.elrilor.view.ui.control.devices.wifi;

import com.elrilor.view.business.device.OneStepWifiConfigurator;

class ConfigStopRunnable implements Runnable {
	final WiFiConfigActivity activity;

	ConfigStopRunnable(WiFiConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		OneStepWifiConfigurator.getInstance().stop();
	}
}
