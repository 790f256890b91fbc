/*
 * Handles the cancel button of the verify code dialog: it hides the keyboard opened for the code
 * field, then reports the cancellation for the device to the result listener.
 */
package com.elrilor.view.app.verifycode;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.elrilor.view.entity.CameraInfo;

final class CancelListener implements DialogInterface.OnClickListener {

    final Activity activity;
    final EditText codeInput;
    final VerifyResultListener resultListener;
    final CameraInfo deviceInfo;

    CancelListener(Activity activity, EditText codeInput, VerifyResultListener resultListener,
            CameraInfo deviceInfo) {
        this.activity = activity;
        this.codeInput = codeInput;
        this.resultListener = resultListener;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The keyboard is hidden first, then the listener is told; the listener may release a
        // thread that is waiting.
        VerifyCodeDialog.hideSoftInput(activity, codeInput);
        resultListener.onCancelled(deviceInfo);
    }
}
