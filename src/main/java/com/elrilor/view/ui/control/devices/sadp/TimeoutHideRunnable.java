/*
 * Runs on the handler thread when the discovery timer expires and does what HideProgressRunnable
 * does: hides the progress bar and refreshes the empty view.
 */
package com.elrilor.view.ui.control.devices.sadp;

import android.view.View;

class TimeoutHideRunnable implements Runnable {
	final DiscoveryTimerTask timerTask;

	TimeoutHideRunnable(DiscoveryTimerTask timerTask) {
		this.timerTask = timerTask;
	}

	@Override
	public void run() {
		timerTask.discovery.activity.waitProgressBar.setVisibility(View.GONE);
		timerTask.discovery.activity.updateEmptyView();
	}
}
