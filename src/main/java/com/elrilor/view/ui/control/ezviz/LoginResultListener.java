/*
 * Receives login state changes. On a successful login it saves the auto-login flag and the account
 * credentials. For every state, it sends a message 3 carrying the state to the owner's handler.
 */
package com.elrilor.view.ui.control.ezviz;

import android.os.Message;

import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.business.search.EzvizLoginState;
import com.elrilor.view.business.search.LoginStateListener;

class LoginResultListener implements LoginStateListener {
    final EZVIZLoginView owner;

    LoginResultListener(EZVIZLoginView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onLoginStateChanged(EzvizLoginState state) {
        if(state == EzvizLoginState.EZVIZ_LOGIN) {
            SettingsStore.getInstance().setAccountAutoLogin(this.owner.autoLoginChecked);
            SettingsStore.getInstance().saveAccountCredentials(this.owner.savedAccount, this.owner.savedPassword);
        }

        Message msg = new Message();
        msg.what = 3;
        msg.obj = state;
        // With no handler the state message is dropped, although the credentials from a successful
        // login are already saved.
        if(this.owner.handler != null) {
            this.owner.handler.sendMessage(msg);
        }
    }
}
