/*
 * Completes a delete on the controller's handler by closing the waiting dialog. On success it
 * removes the item at the task's position from the shared devices list and refreshes the adapter;
 * on failure it toasts the stored error code.
 */
package com.elrilor.view.ui.control.ezviz;

import com.elrilor.view.ui.control.helper.DialogUtils;

class DeleteDeviceResultRunnable implements Runnable {

    final DeleteDeviceTask task;
    final boolean success;

    DeleteDeviceResultRunnable(DeleteDeviceTask task, boolean success) {
        this.task = task;
        this.success = success;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
        if (success) {
            task.controller.devices.remove(task.position);
            task.controller.adapter.notifyDataSetChanged();
        } else {
            DialogUtils.showToastResource(task.controller.context, task.errorCode);
        }
    }
}
