/*
 * Receives configurator results on whatever thread reports them and reposts each entry to the
 * activity's handler, so onDeviceFound touches activity state only on that thread.
 */
package com.elrilor.view.ui.control.devices.wifi;

import com.elrilor.view.business.search.DeviceEntry;
import com.elrilor.view.business.search.ResultListenerHolder;

class DeviceFoundCallback implements ResultListenerHolder {
	final WiFiConfigActivity activity;

	DeviceFoundCallback(WiFiConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(DeviceEntry entry) {
		activity.handler.post(new DeviceFoundRunnable(this, entry));
	}
}
