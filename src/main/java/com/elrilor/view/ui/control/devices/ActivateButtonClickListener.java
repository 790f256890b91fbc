/*
 * Handles the activate button on ActivateDeviceActivity by reading and writing the activity's
 * shared fields directly. It checks the level of deviceAddress against "admin" and shows the
 * result when the level is too low. When the level is high enough and the confirmation field
 * matches, it starts a background ActivateDeviceTask.
 */
package com.elrilor.view.ui.control.devices;

import android.os.AsyncTask;
import android.view.View;

import com.dalsabex.mobileutility.MobileUtility;

class ActivateButtonClickListener implements View.OnClickListener {
    final ActivateDeviceActivity activity;

    ActivateButtonClickListener(ActivateDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before any check, so it stays true even when the click is rejected.
        activity.showInvalid = true;
        int passwordLevel = MobileUtility.getInstance()
                .checkPasswordLevel(activity.deviceAddress, "admin");
        // A level of zero or below stops here: only the level display is refreshed and no task
        // starts.
        if (passwordLevel <= 0) {
            activity.updatePasswordLevel(passwordLevel);
        } else {
            // The confirmation field's text must equal deviceAddress exactly; a mismatch only
            // reveals compareText.
            if (!activity.deviceAddress.equals(activity.confirmEdit.getText().toString())) {
                activity.compareText.setVisibility(View.VISIBLE);
            } else {
                activity.hideKeyboard(v);
                activity.compareText.setVisibility(View.INVISIBLE);
                // Uses the thread pool executor instead of the default serial one, so it does not
                // queue behind other AsyncTasks.
                new ActivateDeviceTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }
}
