/*
 * Handles taps on device rows. While the add menu is open, a tap only closes it. Otherwise, select
 * mode toggles the row's check mark and normal mode opens the device details screen.
 */
package com.elrilor.view.ui.control.devices;

import android.view.View;
import android.widget.AdapterView;

import com.elrilor.view.entity.DeviceConfig;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final LocalDeviceListFragment fragment;

    DeviceItemClickListener(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.scanLayout.getVisibility() == View.VISIBLE) {
            fragment.hideScanMenu();
        } else {
            // The row position indexes the fragment's devices list directly, so that list must
            // keep the same order as the adapter's rows.
            final DeviceConfig device = fragment.devices.get(position);
            switch (fragment.mode) {
                case SELECT_DEVICE:
                    fragment.toggleSelection(view, position);
                    break;
                case NORMAL:
                default:
                    // A null entry is ignored.
                    if (device != null) {
                        fragment.openDeviceInfo(device);
                    }
                    break;
            }
        }
    }
}
