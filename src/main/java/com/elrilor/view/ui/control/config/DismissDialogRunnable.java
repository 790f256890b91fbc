/*
 * Dismisses the encryption popup of the Wi-Fi QR screen when run, reaching it through the owning
 * click listener's activity.
 */
package com.elrilor.view.ui.control.config;

class DismissDialogRunnable implements Runnable {

    final EncryptionTypeClickListener owner;

    DismissDialogRunnable(EncryptionTypeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.encryptionPopup.dismiss();
    }
}
