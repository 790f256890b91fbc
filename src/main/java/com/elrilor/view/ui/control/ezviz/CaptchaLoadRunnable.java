/*
 * Fetches the image verification code for the saved account into the owner's drawable field, then
 * sends message 1 so the owner's handler can show it.
 */
package com.elrilor.view.ui.control.ezviz;

import android.os.Message;

import com.elrilor.view.business.cas.AccountManager;

class CaptchaLoadRunnable implements Runnable {
    final EZVIZLoginView owner;

    CaptchaLoadRunnable(EZVIZLoginView owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        this.owner.verifyCodeDrawable = AccountManager.getInstance().getImageCode(this.owner.savedAccount);
        Message msg = new Message();
        msg.what = 1;
        // If the handler is gone, the drawable is still stored but nothing displays it.
        if(this.owner.handler != null) {
            this.owner.handler.sendMessage(msg);
        }
    }
}
