/*
 * Caches one list row's three TextViews so recycled rows skip findViewById.
 */
package com.elrilor.view.ui.control.devices.sadp;

import android.widget.TextView;

class ViewHolder {
	TextView ipText;
	TextView typeText;
	TextView stateText;

	ViewHolder(DeviceListAdapter adapter) {
	}
}
