/*
 * Opens the device-info screen for a tapped row, passing the row's CameraInfo id, title and
 * sub-item count as intent extras. The three key strings are the names under which the receiving
 * activity must look these values up.
 */
package com.elrilor.view.ui.control.ezviz;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elrilor.view.entity.CameraInfo;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    final EZVIZDeviceListController controller;

    DeviceItemClickListener(EZVIZDeviceListController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CameraInfo camera = controller.adapter.getDevice(position);
        long deviceId = camera.getId();
        String name = camera.getTitle();
        int channelCount = camera.getSubItemCount();
        Intent intent = new Intent(controller.context, EZVIZDeviceInfoActivity.class);
        intent.putExtra("device_item_device_id", deviceId);
        intent.putExtra("device_item_name", name);
        intent.putExtra("device_item_channal_count", channelCount);
        controller.context.startActivity(intent);
    }
}
