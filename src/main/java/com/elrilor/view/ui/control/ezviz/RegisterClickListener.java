/*
 * Click handler that opens the phone input screen with the register type extra, starting sign-up;
 * it reads nothing from the form.
 */
package com.elrilor.view.ui.control.ezviz;

import android.view.View;

import com.elrilor.view.ui.control.ezviz.register.EZVIZInputPhone;

class RegisterClickListener implements View.OnClickListener {
    final EZVIZLoginView owner;

    RegisterClickListener(EZVIZLoginView owner) {
        super();
        this.owner = owner;
    }

    public void onClick(View view) {
        this.owner.fragment.openActivityWithExtra(this.owner.context, EZVIZInputPhone.class, "TYPE", "EZVIZ_REGISTER", 11);
    }
}
