/*
 * Drops the activity's WebView reference, after which callJavaScript does nothing.
 */
package com.elrilor.view.ui.control.devices.config;

class ClearWebViewTask implements Runnable {
	
	final LocalDeviceConfigActivity activity;

	/* package */ ClearWebViewTask(LocalDeviceConfigActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		this.activity.webView = null;
	}

}
