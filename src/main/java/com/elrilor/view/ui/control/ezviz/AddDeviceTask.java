/*
 * Makes the add-camera call with the activity's serialNo and pendingSerial, then posts exactly one
 * of two runnables to the activity's handler. On failure, the last error code is copied into
 * resultCode before the post, because AddDeviceFailureRunnable reads it from this task.
 */
package com.elrilor.view.ui.control.ezviz;

import android.app.AlertDialog;

import com.elrilor.view.business.cas.DeviceManager;
import com.elrilor.view.error.ErrorMessages;

/** Background thread that calls addDeviceBySerial; posts success/failure runnables. */
class AddDeviceTask implements Runnable {

    final EZVIZAddDeviceActivity activity;
    final AlertDialog dialog;
    /**
     * Stays 0 unless the add fails.
     */
    int resultCode;

    AddDeviceTask(EZVIZAddDeviceActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        this.resultCode = 0;
    }

    @Override
    public void run() {
        boolean ok = DeviceManager.getInstance().addCamera(activity.serialNo, activity.pendingSerial);
        if (ok) {
            activity.handler.post(new AddDeviceSuccessRunnable(this));
        } else {
            resultCode = ErrorMessages.getInstance().getErrorCode();
            activity.handler.post(new AddDeviceFailureRunnable(this));
        }
    }
}
