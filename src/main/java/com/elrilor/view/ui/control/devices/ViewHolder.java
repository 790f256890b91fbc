/*
 * Holds the layout, icon and two text views of one device-list row, together with the
 * DeviceListAdapter that owns it.
 */
package com.elrilor.view.ui.control.devices;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
    LinearLayout layout;
    ImageView icon;
    TextView title;
    TextView subtitle;

    final DeviceListAdapter adapter;

    ViewHolder(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }
}
