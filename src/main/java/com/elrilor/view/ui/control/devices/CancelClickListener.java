/*
 * Handles the cancel button of ActivateDeviceActivity: it hides the keyboard, reports
 * RESULT_CANCELED to the caller and closes the screen.
 */
package com.elrilor.view.ui.control.devices;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ActivateDeviceActivity activity;

    CancelClickListener(ActivateDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard(v);
        // The result is set before finish, so the launching activity receives it.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
