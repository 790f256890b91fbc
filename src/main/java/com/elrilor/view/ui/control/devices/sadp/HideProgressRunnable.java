/*
 * Runs on the handler thread when discovery could not start, hiding the progress bar and letting
 * the activity refresh its empty-list view.
 */
package com.elrilor.view.ui.control.devices.sadp;

import android.view.View;

class HideProgressRunnable implements Runnable {
	final DiscoveryRunnable discovery;

	HideProgressRunnable(DiscoveryRunnable discovery) {
		this.discovery = discovery;
	}

	@Override
	public void run() {
		discovery.activity.waitProgressBar.setVisibility(View.GONE);
		discovery.activity.updateEmptyView();
	}
}
