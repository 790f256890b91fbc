/*
 * Receives a confirmed delete for a device id and chooses the removal path. A device whose stream
 * index is 1 goes through DeleteDeviceTask in the background. Any other device is removed from
 * DeviceManager and from the fragment's list at once.
 */
package com.elrilor.view.ui.control.devices;

import android.os.AsyncTask;

import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.ui.control.helper.DeleteCallback;

class DeviceDeleteListener implements DeleteCallback {
    final LocalDeviceListFragment fragment;

    DeviceDeleteListener(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDelete(long deviceId) {
        DeviceConfig device = DeviceManager.getInstance().getDevice(deviceId);
        if (device.getStreamIndex() == 1) {
            // THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks rather than queuing it
            // on the default serial executor.
            new DeleteDeviceTask(this, device).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            DeviceManager.getInstance().removeDevice(deviceId);
            fragment.removeDevice(deviceId);
        }
    }
}
