/*
 * Handles rows in the more popup: remote config opens the local config screen, remote control
 * starts a login task, and the popup is then dismissed through a posted runnable.
 */
package com.elrilor.view.ui.control.devices;

import android.os.Build;
import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final LocalDeviceInfoActivity activity;

    MoreClickListener(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.remoteConfigLayout) {
            // Below API 17 the method returns here, so nothing opens and the popup is not
            // dismissed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return;
            } else {
                activity.openLocalConfig();
            }
        }

        if (v == activity.remoteControlLayout) {
            activity.startLoginTask();
        }
        activity.handler.post(new DismissPopupRunnable(this));
    }
}
