/*
 * UI-thread step after logout. It closes the wait dialog, sets result 2 on the activity and turns
 * auto-login off. It then keeps the stored username but blanks the stored password, and finally
 * finishes the activity.
 */
package com.elrilor.view.ui.control.ezviz;

import com.elrilor.view.app.prefs.SettingsStore;

class LogoutCompleteRunnable implements Runnable {
    final LogoutConfirmRunnable owner;

    LogoutCompleteRunnable(LogoutConfirmRunnable owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        this.owner.dialog.dismiss();
        this.owner.host.activity.setResult(2);
        SettingsStore.getInstance().setAccountAutoLogin(false);
        SettingsStore.getInstance().saveAccountCredentials(SettingsStore.getInstance().getAccountUsername(), "");
        this.owner.host.activity.finish();
    }
}
