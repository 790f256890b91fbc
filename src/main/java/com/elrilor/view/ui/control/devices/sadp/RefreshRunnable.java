/*
 * Runs on the list screen's handler: it hides the wait indicator and reloads the device list from
 * the store.
 */
package com.elrilor.view.ui.control.devices.sadp;

import android.view.View;

class RefreshRunnable implements Runnable {
	final RefreshCallback callback;
	RefreshRunnable(RefreshCallback callback) { this.callback = callback; };
	@Override public void run() {
		callback.activity.waitProgressBar.setVisibility(View.GONE);
		callback.activity.loadDevices();
	}
}
