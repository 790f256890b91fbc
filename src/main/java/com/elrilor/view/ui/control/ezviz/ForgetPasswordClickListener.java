/*
 * Opens the phone input screen in forgot-password mode and passes the typed account along when
 * there is one.
 */
package com.elrilor.view.ui.control.ezviz;

import android.view.View;

import com.elrilor.view.ui.control.ezviz.register.EZVIZInputPhone;

class ForgetPasswordClickListener implements View.OnClickListener {
    final EZVIZLoginView owner;

    ForgetPasswordClickListener(EZVIZLoginView owner) {
        super();
        this.owner = owner;
    }

    public void onClick(View view) {
        // The trimmed text is also kept in savedAccount for later steps. An entry of only spaces
        // counts as empty, so no Account extra is sent.
        this.owner.savedAccount = this.owner.accountEdit.getText().toString().trim();
        if(this.owner.savedAccount.equals("")) {
            this.owner.fragment.openActivityWithExtra(this.owner.context, EZVIZInputPhone.class, "TYPE", "EZVIZ_FORFET_PWD", 12);
        }
        else {
            this.owner.fragment.openActivityWithExtras(this.owner.context, EZVIZInputPhone.class, "TYPE", "EZVIZ_FORFET_PWD", "Account",
                    this.owner.savedAccount, 12);
        }
    }
}
