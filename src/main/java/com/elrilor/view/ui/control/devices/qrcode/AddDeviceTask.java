/*
 * Each run saves its device, logs in, then counts down the activity's pendingAddCount under
 * lockObject. The task that brings the count to zero posts itself to the activity's handler, and
 * that second run reports its own errorCode through onAddFinished.
 */
package com.elrilor.view.ui.control.devices.qrcode;

import com.elrilor.view.business.device.LocalDeviceBusiness;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.entity.DeviceConfig;

class AddDeviceTask implements Runnable {
    final ScanResultActivity activity;
    private final DeviceConfig device;
    private final int errorCode;
    private boolean finished = false;

    AddDeviceTask(ScanResultActivity activity, DeviceConfig device, int errorCode) {
        this.activity = activity;
        this.device = device;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (finished) {
            // posted back to the main thread by the last task
            activity.onAddFinished(errorCode);
            return;
        }
        // Login is attempted only when saving succeeds, and scheduleLogout and loginAsync follow
        // only when both succeed.
        if (DeviceManager.getInstance().saveDevice(device, true)
                && LocalDeviceBusiness.getInstance().loginAndRefresh(device)) {
            LocalDeviceBusiness.getInstance().scheduleLogout(device);
            LocalDeviceBusiness.getInstance().loginAsync(device);
        }
        synchronized (activity.lockObject) {
            activity.pendingAddCount--;
            // Counting under the lock means exactly one task sees zero; with three tasks, only the
            // third to finish posts.
            if (activity.pendingAddCount == 0) {
                finished = true;
                activity.handler.post(this);
            }
        }
    }
}
