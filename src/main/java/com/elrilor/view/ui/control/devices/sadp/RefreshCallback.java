/*
 * Completion callback that posts a RefreshRunnable to the list screen's handler, so the view
 * update runs on the thread that created the activity.
 */
package com.elrilor.view.ui.control.devices.sadp;

import com.elrilor.view.business.search.CompletionCallback;

class RefreshCallback implements CompletionCallback {
	final SADPDeviceListActivity activity;
	RefreshCallback(SADPDeviceListActivity activity) { this.activity = activity; };
	
	@Override
	public void onComplete() {
		activity.handler.post(new RefreshRunnable(this));
	}
}
