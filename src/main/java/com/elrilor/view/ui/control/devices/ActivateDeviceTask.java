/*
 * Runs device activation off the UI thread and turns the outcome into an activity result or a
 * toast. onPreExecute stores a wait dialog in activity.dialog. doInBackground activates through
 * the SADP or the local business layer, depending on activity.fromSadp. onPostExecute cancels that
 * dialog and finishes the activity on success or on error code 252. The failure code is captured
 * in errorCode on the worker thread and read back on the UI thread.
 */
package com.elrilor.view.ui.control.devices;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.elrilor.view.business.device.LocalDeviceBusiness;
import com.elrilor.view.business.sadp.SadpDeviceBusiness;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.devices.sadp.SADPDeviceInfoActivity;
import com.elrilor.view.ui.control.helper.DialogUtils;

class ActivateDeviceTask extends AsyncTask<Object, Void, Boolean> {
    /**
     * Stays -1 unless a business call fails, and is only consulted after a false result.
     */
    int errorCode = -1;
    final ActivateDeviceActivity activity;

    ActivateDeviceTask(ActivateDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.dialog = DialogUtils.showWaitDialog(activity, false, false);
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        return activateDevice(params);
    }

    /**
     * Returns false when the chosen call fails, after copying the last code from ErrorMessages;
     * params are not read.
     */
    protected Boolean activateDevice(Object... params) {
        // The SADP path passes deviceAddress first and the current SADP device second, while the
        // local path uses the reverse order.
        if (activity.fromSadp) {
            if (!SadpDeviceBusiness.getInstance().activateDevice(activity.deviceAddress,
                    SADPDeviceInfoActivity.getCurrentDevice())) {
                errorCode = ErrorMessages.getInstance().getErrorCode();
                return false;
            }
        } else {
            if (!LocalDeviceBusiness.getInstance()
                    .activateDevice(LocalDeviceInfoActivity.getCurrentDevice(),
                            activity.deviceAddress)) {
                errorCode = ErrorMessages.getInstance().getErrorCode();
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onActivateResult(result);
    }

    protected void onActivateResult(Boolean success) {
        // Cancelled before any branch, so the wait dialog closes on every outcome.
        activity.dialog.cancel();
        if (success) {
            // Only local devices are updated and saved: description becomes "admin" and imageUrl
            // takes deviceAddress before saveDevice stores them.
            if (!activity.fromSadp) {
                LocalDeviceInfoActivity.getCurrentDevice().setDescription("admin");
                LocalDeviceInfoActivity.getCurrentDevice().setImageUrl(activity.deviceAddress);
                DeviceManager.getInstance()
                        .saveDevice(LocalDeviceInfoActivity.getCurrentDevice(), false);
            }
            Intent intent = new Intent();
            // Success reports status 0 and error 252 reports status 1, both with RESULT_OK, so the
            // caller must read activate_status to tell them apart.
            intent.putExtra("activate_status", 0);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (252 == errorCode) {
            Intent intent = new Intent();
            intent.putExtra("activate_status", 1);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            // Any other failure keeps the screen open and shows the message for errorCode, so the
            // user can try again.
            ToastUtil
                    .showToast(activity, ErrorMessages.getInstance().getErrorMessage(errorCode), 0);
        }
    }
}
