/*
 * Back button handler for the preparation screen; it only finishes that activity and stores
 * nothing.
 */
package com.elrilor.view.ui.control.devices.wifi;

import android.view.View;

class PrepareBackListener implements View.OnClickListener {
	final WiFiPrepareActivity activity;

	PrepareBackListener(WiFiPrepareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
