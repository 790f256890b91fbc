/*
 * Passes a long press on a device list row to the controller's delete confirmation for that row's
 * position.
 */
package com.elrilor.view.ui.control.ezviz;

import android.view.View;
import android.widget.AdapterView;

class DeviceItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final EZVIZDeviceListController controller;

    DeviceItemLongClickListener(EZVIZDeviceListController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        controller.confirmDelete(position);
        // Returning true consumes the long press, so no ordinary item click fires after it.
        return true;
    }
}
