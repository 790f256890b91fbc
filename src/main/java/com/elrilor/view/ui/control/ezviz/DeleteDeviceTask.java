/*
 * Runs on the worker thread that the controller starts for a delete. It takes the CameraInfo at
 * the stored position from the adapter, asks the device manager to delete it by its subtitle, and
 * posts a DeleteDeviceResultRunnable to the controller's handler. errorCode is filled only on
 * failure, before the post, because the result runnable reads it.
 */
package com.elrilor.view.ui.control.ezviz;

import android.app.AlertDialog;

import com.elrilor.view.business.cas.DeviceManager;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.entity.CameraInfo;

class DeleteDeviceTask implements Runnable {

    final EZVIZDeviceListController controller;
    final int position;
    final AlertDialog dialog;
    int errorCode;

    DeleteDeviceTask(EZVIZDeviceListController controller, int position, AlertDialog dialog) {
        this.controller = controller;
        this.position = position;
        this.dialog = dialog;
        this.errorCode = 0;
    }

    @Override
    public void run() {
        CameraInfo camera = controller.adapter.getDevice(position);
        boolean success = DeviceManager.getInstance().deleteDevice(camera.getSubtitle());
        if (!success) {
            errorCode = ErrorMessages.getInstance().getErrorCode();
        }
        controller.handler.post(new DeleteDeviceResultRunnable(this, success));
    }
}
