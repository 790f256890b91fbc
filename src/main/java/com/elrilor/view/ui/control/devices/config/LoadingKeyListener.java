/*
 * Consumes back-key presses while the device is loading, so the user cannot leave mid-login.
 */
package com.elrilor.view.ui.control.devices.config;

import android.view.KeyEvent;
import android.view.View;

class LoadingKeyListener implements View.OnKeyListener {
	
	final LoadDeviceTask task;

	/* package */ LoadingKeyListener(LoadDeviceTask task) {
		this.task = task;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			if(keyCode == KeyEvent.KEYCODE_BACK) {
				// Only ACTION_DOWN is consumed; the back key's ACTION_UP and all other keys pass
				// through.
				return true;
			}
		}
		return false;
	}


}
