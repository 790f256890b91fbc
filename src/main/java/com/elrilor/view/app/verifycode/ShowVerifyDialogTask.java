/*
 * A Runnable posted to the main thread. It shows the verify code dialog for one device on the
 * activity at the top of the activity stack and attaches a VerifyResultHandler, which releases the
 * semaphore that the requesting thread waits on.
 */
package com.elrilor.view.app.verifycode;

import android.app.Activity;
import android.app.Dialog;

import com.elrilor.view.app.ActivityStack;
import com.elrilor.view.entity.CameraInfo;

class ShowVerifyDialogTask implements Runnable {
    final VerifyCodeProvider provider;
    final CameraInfo deviceInfo;

    ShowVerifyDialogTask(VerifyCodeProvider provider, CameraInfo deviceInfo) {
        this.provider = provider;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void run() {
        Activity currentActivity = ActivityStack.getInstance().getCurrent();
        Dialog dialog = VerifyCodeDialog.createVerifyCodeDialog(
                currentActivity, new VerifyResultHandler(this), deviceInfo);
        dialog.show();
    }
}
