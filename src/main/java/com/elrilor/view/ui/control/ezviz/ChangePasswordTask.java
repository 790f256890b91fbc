/*
 * Passes the activity's old and new password to the account manager's modifyPassword call and
 * reports the result through the activity's handler. resultCode stays 0 on success. On failure it
 * takes the last error code before the result runnable is posted, since that runnable toasts it.
 */
package com.elrilor.view.ui.control.ezviz;

import android.app.Dialog;

import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.error.ErrorMessages;

/** Background runnable that calls AccountManager.changePassword() and posts the result. */
class ChangePasswordTask implements Runnable {

    final EZVIZChangePWDActivity activity;
    final Dialog dialog;
    int resultCode;

    ChangePasswordTask(EZVIZChangePWDActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        this.resultCode = 0;
    }

    @Override
    public void run() {
        boolean success = AccountManager.getInstance()
                .modifyPassword(activity.oldPwd, activity.newPwd);
        if (!success) {
            resultCode = ErrorMessages.getInstance().getErrorCode();
        }
        activity.handler.post(new ChangePasswordResultRunnable(this, success));
    }
}
