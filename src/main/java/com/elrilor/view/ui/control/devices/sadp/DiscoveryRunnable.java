/*
 * Starts device discovery and, if that fails, posts the progress-bar hide to the activity's
 * handler at once; otherwise it registers the activity's callback and schedules a timeout.
 */
package com.elrilor.view.ui.control.devices.sadp;

import com.elrilor.view.business.sadp.SadpDeviceBusiness;

import java.util.Timer;

class DiscoveryRunnable implements Runnable {
	final SADPDeviceListActivity activity;

	DiscoveryRunnable(SADPDeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean status = SadpDeviceBusiness.getInstance().startFind(30);
		if (!status) {
			activity.handler.post(new HideProgressRunnable(this));
		}
		else {
			SadpDeviceBusiness.getInstance().setListener(activity.callback);
			// 15000 ms is 15 seconds; each run creates its own Timer.
			new Timer().schedule(new DiscoveryTimerTask(this), 15000L);
		}
	}
}
