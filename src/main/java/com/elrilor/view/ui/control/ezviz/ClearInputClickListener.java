/*
 * Dialog button handler on the add-device screen. It empties the verify code field and then shows
 * the verify dialog again, so the code is entered from scratch.
 */
package com.elrilor.view.ui.control.ezviz;

import android.content.DialogInterface;

class ClearInputClickListener implements DialogInterface.OnClickListener {
    final EZVIZAddDeviceActivity owner;

    ClearInputClickListener(EZVIZAddDeviceActivity owner) {
        super();
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.owner.verifyCodeEdit.setText("");
        this.owner.verifyDialog.show();
    }
}
