/*
 * Click listener that closes the registration-type popup immediately for any tapped view, unlike
 * DismissTypePopupRunnable, which is posted.
 */
package com.elrilor.view.ui.control.devices;

import android.view.View;

class DismissTypePopupClickListener implements View.OnClickListener {
    final LocalDeviceInfoActivity activity;

    DismissTypePopupClickListener(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.regTypePopup.dismiss();
    }
}
