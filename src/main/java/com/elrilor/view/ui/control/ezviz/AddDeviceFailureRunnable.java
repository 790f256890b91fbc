/*
 * When adding a device has failed, closes the waiting dialog and shows a confirm dialog whose text
 * is the message ErrorMessages maps from the task's stored result code.
 */
package com.elrilor.view.ui.control.ezviz;

import com.elrilor.view.error.ErrorMessages;

class AddDeviceFailureRunnable implements Runnable {

    final AddDeviceTask task;

    AddDeviceFailureRunnable(AddDeviceTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
        String errorMsg = ErrorMessages.getInstance().getErrorMessage(task.resultCode);
        task.activity.showConfirmDialog(errorMsg).show();
    }
}
