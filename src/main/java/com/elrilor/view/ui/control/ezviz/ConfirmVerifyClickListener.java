/*
 * On confirm, hides the inline verify code row, opens the SMS verification screen with the saved
 * login name and password as extras, and then closes the dialog.
 */
package com.elrilor.view.ui.control.ezviz;

import android.content.DialogInterface;
import android.view.View;

class ConfirmVerifyClickListener implements DialogInterface.OnClickListener {
    final EZVIZLoginView owner;

    ConfirmVerifyClickListener(EZVIZLoginView owner) {
        super();
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.owner.verifyLayout.setVisibility(View.GONE);
        // The extras come from savedAccount and savedPassword, which the login click fills before
        // it starts a login.
        this.owner.fragment.openActivityWithExtras(this.owner.context, EZVIZVerifySMSActivity.class, "LoginName", owner.savedAccount,
                "LoginPassword", owner.savedPassword, 13);
        this.owner.verifyDialog.dismiss();
    }
}
