/*
 * Toggles the DHCP flag stored in the shared current device's width field between 1 (shown as
 * switch on) and 0 (off), then redraws the switch and the enabled state of the fields.
 */
package com.elrilor.view.ui.control.devices.sadp;

import android.view.View;

class DhcpSwitchClickListener implements View.OnClickListener {
	final SADPDeviceInfoActivity activity;
	DhcpSwitchClickListener(SADPDeviceInfoActivity activity) { this.activity = activity; };
	@Override public void onClick(View v) {
		if (SADPDeviceInfoActivity.currentDevice.getWidth() == 1) {
			SADPDeviceInfoActivity.currentDevice.setWidth(0);			
		}
		else {
			SADPDeviceInfoActivity.currentDevice.setWidth(1);
		}
		activity.refreshDhcpSwitch();
	}
}
