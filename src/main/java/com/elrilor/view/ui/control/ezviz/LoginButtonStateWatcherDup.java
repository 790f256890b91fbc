/*
 * Keeps the login button enabled only while the account and password fields are non-empty and, if
 * the verify code row is visible, the code field is filled too. It re-checks on every text change
 * of the field it watches.
 */
package com.elrilor.view.ui.control.ezviz;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class LoginButtonStateWatcherDup implements TextWatcher {
    final EZVIZLoginView owner;

    LoginButtonStateWatcherDup(EZVIZLoginView owner) {
        super();
        this.owner = owner;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Visibility 0 is View.VISIBLE. Because && binds tighter than ||, the code is required
        // only while its row is shown; for example, with the row hidden and account and password
        // filled, the button is enabled.
        if(this.owner.verifyLayout.getVisibility() == 0 && TextUtils.isEmpty(owner.verifyEdit.getText().toString()) ||
                TextUtils.isEmpty(this.owner.accountEdit.getText().toString())) {
            this.owner.loginButton.setEnabled(false);
        }
        else {
            if(!TextUtils.isEmpty(this.owner.passwordEdit.getText().toString())) {
                this.owner.loginButton.setEnabled(true);
                return;
            }

            this.owner.loginButton.setEnabled(false);
        }
    }
}
