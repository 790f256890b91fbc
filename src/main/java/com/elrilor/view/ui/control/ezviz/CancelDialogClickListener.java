/*
 * Dialog button handler that only dismisses the owner's verification dialog; it ignores which
 * button fired.
 */
package com.elrilor.view.ui.control.ezviz;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final EZVIZLoginView owner;

    CancelDialogClickListener(EZVIZLoginView owner) {
        super();
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.owner.verifyDialog.dismiss();
    }
}
