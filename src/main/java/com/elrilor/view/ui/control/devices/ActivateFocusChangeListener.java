/*
 * Recomputes the level of deviceAddress against "admin" whenever the watched field gains or loses
 * focus, and passes it to the activity's level display.
 */
package com.elrilor.view.ui.control.devices;

import android.view.View;

import com.dalsabex.mobileutility.MobileUtility;

class ActivateFocusChangeListener implements View.OnFocusChangeListener {
    final ActivateDeviceActivity activity;

    ActivateFocusChangeListener(ActivateDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus sets the flag; gaining focus leaves it unchanged, but the level is
        // recomputed in both cases.
        if (!hasFocus && !activity.showInvalid) {
            activity.showInvalid = true;
        }
        int passwordLevel = MobileUtility.getInstance()
                .checkPasswordLevel(activity.deviceAddress, "admin");

        activity.updatePasswordLevel(passwordLevel);
    }
}
