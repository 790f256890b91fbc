/*
 * Login task bound to the login view. After the base task logs in, onLoginResult hides the
 * progress layout. On failure it reports the error code, but only while the view is in login mode.
 * On success it clears and hides the verify code row, turns debug logging off and saves the
 * auto-login choice.
 */
package com.elrilor.view.ui.control.ezviz;

import android.content.Context;
import android.view.View;

import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.common.LogSwitch;

public class LoginTask extends BaseLoginTask {
    final EZVIZLoginView owner;
    private Context context2;

    public LoginTask(EZVIZLoginView owner, Context context, String account, String password, String secondaryKey,
                     String token, boolean useCsServer) {
        super(context, account, password, secondaryKey, token, useCsServer);
        this.owner = owner;
        this.context2 = context;
    }

    @Override
    protected void onLoginResult(Boolean result) {
        this.owner.waitProgressLayout.setVisibility(View.GONE);
        // The result is never null, because the base login boxes a primitive boolean, so unboxing
        // here cannot throw.
        if(!result) {
            if(this.owner.loginMode) {
                this.owner.onErrorCode(this.errorCode);
            }
        }
        else {
            this.owner.verifyLayout.setVisibility(View.GONE);
            this.owner.verifyEdit.setText("");
            LogSwitch.debugEnabled = false;
            SettingsStore.getInstance().setAccountAutoLogin(this.owner.autoLoginChecked);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        onLoginResult((Boolean) result);
    }
}
