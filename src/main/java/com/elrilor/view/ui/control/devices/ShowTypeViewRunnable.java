/*
 * Makes the registration-type mask visible when run; RemoveTypeViewDismissListener removes that
 * mask once the popup closes.
 */
package com.elrilor.view.ui.control.devices;

import android.view.View;

class ShowTypeViewRunnable implements Runnable {
    final LocalDeviceInfoActivity activity;

    ShowTypeViewRunnable(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.regMaskView.setVisibility(View.VISIBLE);
    }
}
