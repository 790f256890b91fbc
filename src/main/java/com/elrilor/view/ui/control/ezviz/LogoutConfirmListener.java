/*
 * Positive-button listener for the logout dialog: it shows a wait dialog over the
 * account-management activity and starts LogoutConfirmRunnable on a new thread, passing itself and
 * that dialog.
 */
package com.elrilor.view.ui.control.ezviz;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.elrilor.view.ui.control.helper.DialogUtils;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Held so the wait dialog is attached to the account-management screen.
     */
    final EZVIZAccountMgrActivity activity;
    
    LogoutConfirmListener(final EZVIZAccountMgrActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog dlg = DialogUtils.showWaitDialog(activity, false, false);
        new Thread(new LogoutConfirmRunnable(this, dlg)).start();
    }
}
