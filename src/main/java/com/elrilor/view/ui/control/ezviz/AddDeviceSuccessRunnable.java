/*
 * After a device is added, closes the waiting dialog, shows a short success toast, toggles the
 * soft keyboard with the hide-not-always flag and finishes the add-device activity.
 */
package com.elrilor.view.ui.control.ezviz;

import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.ui.component.ToastUtil;

class AddDeviceSuccessRunnable implements Runnable {

    final AddDeviceTask task;

    AddDeviceSuccessRunnable(AddDeviceTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
        ToastUtil.makeToast(task.activity, R.string.kAddSucceed, Toast.LENGTH_SHORT).show();
        task.activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        task.activity.finish();
    }
}
