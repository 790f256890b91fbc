/*
 * Carries one found DeviceEntry to the handler thread and hands it to
 * WiFiConfigActivity.onDeviceFound, which decides whether it matches.
 */
package com.elrilor.view.ui.control.devices.wifi;

import com.elrilor.view.business.search.DeviceEntry;

class DeviceFoundRunnable implements Runnable {
	final DeviceFoundCallback callback;
	final DeviceEntry entry;

	DeviceFoundRunnable(DeviceFoundCallback callback, DeviceEntry entry) {
		this.callback = callback;
		this.entry = entry;
	}

	@Override
	public void run() {
		callback.activity.onDeviceFound(entry);
	}
}
