/*
 * Opens the info screen for a tapped list row. The row position indexes activity.devices, which is
 * the same list the adapter displays, and null entries are skipped.
 */
package com.elrilor.view.ui.control.devices.sadp;

import android.view.View;
import android.widget.AdapterView;

import com.elrilor.view.entity.ChannelConfig;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
	final SADPDeviceListActivity activity;
	DeviceItemClickListener(SADPDeviceListActivity activity) { this.activity = activity; };
	@Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		ChannelConfig device = activity.devices.get(position);
		if (device != null) {
			activity.openDeviceInfo(device);
		}
	}
}
