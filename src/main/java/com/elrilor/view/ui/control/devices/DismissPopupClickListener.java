/*
 * Click listener that closes the activity's more popup at once, whichever view was tapped.
 */
package com.elrilor.view.ui.control.devices;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
    final LocalDeviceInfoActivity activity;

    DismissPopupClickListener(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.morePopup.dismiss();
    }
}
