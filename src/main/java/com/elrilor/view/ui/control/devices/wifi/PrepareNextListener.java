/*
 * Next button handler for the preparation screen; it opens WiFiConfigActivity, which starts
 * connecting as soon as it is created.
 */
package com.elrilor.view.ui.control.devices.wifi;

import android.view.View;

class PrepareNextListener implements View.OnClickListener {
	final WiFiPrepareActivity activity;

	PrepareNextListener(WiFiPrepareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.gotoConfig();
	}
}
