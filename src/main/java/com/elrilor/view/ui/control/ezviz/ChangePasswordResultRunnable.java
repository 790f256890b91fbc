/*
 * Finishes a password change. The waiting dialog is always dismissed first. On success it shows a
 * long toast, closes the activity and saves the current account username together with the
 * activity's confirmPwd. On failure it toasts the task's resultCode.
 */
package com.elrilor.view.ui.control.ezviz;

import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.helper.DialogUtils;

/** Runnable posted to UI thread with the result of a password change. */
class ChangePasswordResultRunnable implements Runnable {

    final ChangePasswordTask task;
    final boolean success;

    ChangePasswordResultRunnable(ChangePasswordTask task, boolean success) {
        this.task = task;
        this.success = success;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
        if (success) {
            ToastUtil.makeToast(task.activity,
                    task.activity.getString(R.string.kModifyPasswordOk), Toast.LENGTH_LONG).show();
            task.activity.finish();
            // The stored username is read back and passed through unchanged, so only the saved
            // password is replaced.
            SettingsStore.getInstance().saveAccountCredentials(
                    SettingsStore.getInstance().getAccountUsername(),
                    task.activity.confirmPwd);
        } else {
            DialogUtils.showToastResource(task.activity, task.resultCode);
        }
    }
}
