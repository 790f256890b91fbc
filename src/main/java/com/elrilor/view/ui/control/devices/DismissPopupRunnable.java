/*
 * Closes the more popup when run; MoreClickListener posts it after handling a click.
 */
package com.elrilor.view.ui.control.devices;

class DismissPopupRunnable implements Runnable {
    final MoreClickListener owner;

    DismissPopupRunnable(MoreClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.morePopup.dismiss();
    }
}
