/*
 * Runnable that requests a bind SMS code for the activity's saved login name and password and
 * stores the call's result in the owner's canResend field.
 */
package com.elrilor.view.ui.control.ezviz;

import com.elrilor.view.business.cas.AccountManager;

class CaptchaFetchRunnable implements Runnable {
    final EZVIZVerifySMSActivity owner;

    CaptchaFetchRunnable(EZVIZVerifySMSActivity owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        this.owner.canResend = AccountManager.getInstance().getSmsCodeForBind(this.owner.loginName, this.owner.loginPassword);
    }
}
