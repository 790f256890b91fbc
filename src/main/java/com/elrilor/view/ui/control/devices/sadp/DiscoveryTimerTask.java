/*
 * Fires on the Timer's own thread after the discovery delay and posts TimeoutHideRunnable to the
 * activity's handler, where views may be touched.
 */
package com.elrilor.view.ui.control.devices.sadp;

import java.util.TimerTask;

class DiscoveryTimerTask extends TimerTask {
	final DiscoveryRunnable discovery;

	DiscoveryTimerTask(DiscoveryRunnable discovery) {
		this.discovery = discovery;
	}

	@Override
	public void run() {
		discovery.activity.handler.post(new TimeoutHideRunnable(this));
	}
}
