/*
 * Closes the login view's server popup, reached through the tab listener, when posted to the
 * view's handler.
 */
package com.elrilor.view.ui.control.ezviz;

class DismissPopupRunnable implements Runnable {
    final RegionTabClickListener owner;

    DismissPopupRunnable(RegionTabClickListener owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        this.owner.owner.serverPopup.dismiss();
    }
}
