/*
 * Handles long presses on device rows. It always closes the add menu. In normal mode it shows a
 * delete dialog that reports the device's title and id to the fragment's delete callback. Select
 * mode ignores the press.
 */
package com.elrilor.view.ui.control.devices;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.ui.control.helper.DialogUtils;

class DeviceItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final LocalDeviceListFragment fragment;

    DeviceItemLongClickListener(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.hideScanMenu();
        switch (fragment.mode) {
            case SELECT_DEVICE:
                break;

            case NORMAL:
            default:
                final DeviceConfig device = fragment.devices.get(position);
                if (device != null) {
                    Dialog dialog = DialogUtils.createDeleteDialog(fragment.deviceActionListener, fragment.getRootActivity(),
                            device.getTitle(), device.getId());
                    dialog.show();
                }
                break;
        }
        // Returning true consumes the long press, so no ordinary click is delivered for it.
        return true;
    }
}
