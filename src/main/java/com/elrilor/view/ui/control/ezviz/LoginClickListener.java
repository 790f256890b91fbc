/*
 * Validates the login form and starts a login. It hides the keyboard, copies the trimmed account
 * and the raw password into the owner, and checks both. If they pass, it shows the progress layout
 * and runs a LoginTask on the thread pool.
 */
package com.elrilor.view.ui.control.ezviz;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.ui.component.ToastUtil;

class LoginClickListener implements View.OnClickListener {
    final EZVIZLoginView owner;

    LoginClickListener(EZVIZLoginView owner) {
        super();
        this.owner = owner;
    }

    public void onClick(View view) {
        this.owner.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        this.owner.savedAccount = owner.accountEdit.getText().toString().trim();
        // The password is not trimmed, so leading and trailing spaces count as characters.
        this.owner.savedPassword = owner.passwordEdit.getText().toString();
        // Accounts shorter than 4 characters after trimming are rejected; for example, " ab "
        // trims to "ab" and fails. The toast text depends on whether the China server is selected.
        if(this.owner.savedAccount.length() < 4) {
            if(SettingsStore.getInstance().isChinaServer()) {
                ToastUtil.makeToast(this.owner.context, R.string.kSP7UserNameAndPhoneNumLengthLimit,
                        Toast.LENGTH_LONG).show();
            }
            else {
                ToastUtil.makeToast(this.owner.context, R.string.kSP7UserNameAndEmailLengthLimit,
                        Toast.LENGTH_LONG).show();
            }
        }
        else {
            if(TextUtils.isEmpty(owner.savedPassword)) {
                ToastUtil.makeToast(owner.context, R.string.kErrorDevicePasswordNull,
                        Toast.LENGTH_LONG).show();
            }
            else {
                // An empty code field gives an empty string, which the task receives as its
                // secondary key. The token argument is always empty from this listener.
                owner.pendingVerifyCode = owner.verifyEdit.getText().toString();
                if(TextUtils.isEmpty(owner.pendingVerifyCode)) {
                    owner.pendingVerifyCode = "";
                }

                owner.waitProgressLayout.setVisibility(View.VISIBLE);
                LoginTask task = new LoginTask(this.owner, this.owner.context, owner.savedAccount, owner.savedPassword,
                        owner.pendingVerifyCode, "", SettingsStore.getInstance().isChinaServer());
                // THREAD_POOL_EXECUTOR lets this login run alongside other AsyncTasks rather than
                // queuing behind them on the default serial executor.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }
    }
}
