/*
 * A Retryable that shows a new verify code dialog, built from the activity, result listener and
 * device that the confirm listener holds, so the same request can be tried again.
 */
package com.elrilor.view.app.verifycode;

import android.app.Dialog;

class RetryPrompt implements Retryable {
    final VerifyConfirmListener confirmListener;

    RetryPrompt(VerifyConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void retry() {
        Dialog dialog = VerifyCodeDialog.createVerifyCodeDialog(confirmListener.activity,
                confirmListener.resultListener, confirmListener.deviceInfo);
        dialog.show();
    }
}
