/*
 * Ends an ongoing device search through SadpDeviceBusiness.stopFind, on whatever thread executes
 * this task.
 */
package com.elrilor.view.ui.control.devices.sadp;

import com.elrilor.view.business.sadp.SadpDeviceBusiness;

class StopFindRunnable implements Runnable {
	final SADPDeviceListActivity activity;

	StopFindRunnable(SADPDeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SadpDeviceBusiness.getInstance().stopFind();
	}
}
