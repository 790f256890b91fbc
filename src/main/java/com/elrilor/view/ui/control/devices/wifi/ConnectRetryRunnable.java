/*
 * Posted to the UI thread when the configurator fails to start; stopping the countdown makes
 * onConnectFinished show the failure view.
 */
package com.elrilor.view.ui.control.devices.wifi;

class ConnectRetryRunnable implements Runnable {
	final ConnectRunnable connectRunnable;

	ConnectRetryRunnable(ConnectRunnable connectRunnable) {
		this.connectRunnable = connectRunnable;
	}

	@Override
	public void run() {
		connectRunnable.activity.stopConnect();
	}
}
