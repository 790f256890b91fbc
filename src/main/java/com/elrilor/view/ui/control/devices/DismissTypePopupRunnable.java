/*
 * Closes the registration-type popup through the owning listener's activity;
 * ConnectionTypeClickListener posts it after each tap.
 */
package com.elrilor.view.ui.control.devices;

class DismissTypePopupRunnable implements Runnable {
    final ConnectionTypeClickListener owner;

    DismissTypePopupRunnable(ConnectionTypeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.regTypePopup.dismiss();
    }
}
