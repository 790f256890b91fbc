/*
 * Confirm button handler for the error prompt: a click calls retry on the given Retryable, which
 * in RetryPrompt shows a new verify code dialog.
 */
package com.elrilor.view.app.verifycode;

import android.content.DialogInterface;

final class ConfirmPromptListener implements DialogInterface.OnClickListener {

    final Retryable retryable;

    ConfirmPromptListener(Retryable retryable) {
        this.retryable = retryable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        retryable.retry();
    }
}
