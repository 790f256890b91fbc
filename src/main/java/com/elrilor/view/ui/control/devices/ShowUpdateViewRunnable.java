/*
 * Makes the more popup's mask view visible when run, the counterpart of RemoveViewDismissListener
 * removing it on dismiss.
 */
package com.elrilor.view.ui.control.devices;

import android.view.View;

class ShowUpdateViewRunnable implements Runnable {
    final LocalDeviceInfoActivity activity;

    ShowUpdateViewRunnable(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.moreMaskView.setVisibility(View.VISIBLE);
    }
}
