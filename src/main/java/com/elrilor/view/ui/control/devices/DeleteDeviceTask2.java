/*
 * Logs in to the activity's current device in the background; when that works it logs out again
 * and opens remote control, and otherwise it reports the failure on LocalDeviceInfoActivity. The
 * device comes from the static LocalDeviceInfoActivity.currentDevice when the task runs, not from
 * the constructor. Failures are handled as in AddDeviceTask: code 250 shows the activation prompt,
 * code 96 with a positive cloud check shows the area layout, and anything else shows the error
 * toast.
 */
package com.elrilor.view.ui.control.devices;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.elrilor.view.R;
import com.elrilor.view.business.cloud.CloudAddressService;
import com.elrilor.view.business.device.LocalDeviceBusiness;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.ui.control.helper.DialogUtils;

class DeleteDeviceTask2 extends AsyncTask<Void, Void, Boolean> {
    final LocalDeviceInfoActivity activity;
    private Context context;
    private Dialog progressDialog;
    /**
     * True when loginAndRefresh succeeded; showDeleteResult reads this field instead of its result
     * argument.
     */
    private boolean deleted;
    private DeviceConfig device;
    private int errorCode;
    private boolean needsAreaCheck;

    DeleteDeviceTask2(LocalDeviceInfoActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = DialogUtils.showWaitDialog(context, false, false);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return deleteDevice(params);
    }

    protected Boolean deleteDevice(Void... params) {
        // Read on the worker thread, so the device selected at execution time is used.
        device = LocalDeviceInfoActivity.currentDevice;
        deleted = LocalDeviceBusiness.getInstance().loginAndRefresh(device);
        if (deleted) {
            LocalDeviceBusiness.getInstance().logoutImmediately2(device);
            // Runs on the background thread, after the immediate logout.
            activity.openRemoteControl();
        } else {
            errorCode = ErrorMessages.getInstance().getErrorCode();
            // Only error 96 triggers the cloud lookup whose result gates the view-mode branch
            // below.
            if (96 == errorCode) {
                needsAreaCheck = CloudAddressService.getInstance().checkDeviceStatus(device);
            }
        }
        return deleted;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showDeleteResult(result);
    }

    protected void showDeleteResult(Boolean result) {
        progressDialog.dismiss();
        // Success shows nothing here beyond closing the wait dialog.
        if (!deleted) {
            if (250 == errorCode) {
                ActivateDialogHelper.createConfirmDialog(activity).show();
            } else if (96 == errorCode && needsAreaCheck) {
                activity.checkDeviceInfoLayout.setVisibility(View.VISIBLE);
                // NOT_IN_CURRENT_AREA sets the check text, UN_EXIST shows the layout alone, and
                // every other mode falls back to the error toast.
                switch (device.getViewMode()) {
                    case NORMAL:
                        DialogUtils.showToastResource(context, errorCode);
                        break;
                    case NOT_IN_CURRENT_AREA:
                        activity.checkDeviceText.setText(R.string.kAreaNotCompare);
                        break;
                    case OFFLINE:
                        DialogUtils.showToastResource(context, errorCode);
                        break;
                    case UN_EXIST:
                        break;
                    default:
                        DialogUtils.showToastResource(context, errorCode);
                        break;
                }
                needsAreaCheck = false;
            } else {
                DialogUtils.showToastResource(context, errorCode);
            }
        }
    }
}
