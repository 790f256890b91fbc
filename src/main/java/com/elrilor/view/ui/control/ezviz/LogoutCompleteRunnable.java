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
        SettingsStore.getInstance().setAutoLogin(false);
        SettingsStore.getInstance().saveAccount(SettingsStore.getInstance().getSavedAccount(), "");
        this.owner.host.activity.finish();
    }
}
