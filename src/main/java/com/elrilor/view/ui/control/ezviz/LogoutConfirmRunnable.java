/*
 * Worker-side logout step. It calls the account manager's logout, then posts
 * LogoutCompleteRunnable to the activity's handler so the dialog and activity changes run on that
 * handler's thread.
 */
package com.elrilor.view.ui.control.ezviz;

import android.app.AlertDialog;

import com.elrilor.view.business.cas.AccountManager;

class LogoutConfirmRunnable implements Runnable {
    final LogoutConfirmListener host;
    final AlertDialog dialog;

    LogoutConfirmRunnable(LogoutConfirmListener host, AlertDialog dialog) {
        super();
        this.host = host;
        this.dialog = dialog;
    }

    public void run() {
        AccountManager.getInstance().logout(true);
        this.host.activity.handler.post(new LogoutCompleteRunnable(this));
    }
}
