/*
 * Logs in to a device in the background and shows the outcome on LocalDeviceInfoActivity.
 * doInBackground can first check that DeviceManager still holds the device, then forces a logout
 * and calls loginAndRefresh. On success it schedules a logout and starts an async login. On
 * failure it records the error code and, for code 96, asks CloudAddressService for the device's
 * status. onPostExecute closes the wait dialog, then either finishes a SADP-started screen or
 * resets the activity and reports by error code.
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
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.ui.control.helper.DialogUtils;

class AddDeviceTask extends AsyncTask<Void, Void, Boolean> {
    final LocalDeviceInfoActivity activity;
    private Context context;
    private Dialog progressDialog;
    private DeviceConfig device;
    private int errorCode;
    /**
     * Set on the worker thread only for error 96, then read and cleared in showAddResult.
     */
    private boolean needsAreaCheck;
    private boolean checkRemote;

    AddDeviceTask(LocalDeviceInfoActivity activity, Context context, DeviceConfig device, boolean checkRemote) {
        this.activity = activity;
        this.context = context;
        this.device = device;
        this.checkRemote = checkRemote;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = DialogUtils.showWaitDialog(context, false, false);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return addDevice(params);
    }


    protected Boolean addDevice(Void... params) {
        // With checkRemote set, a device missing from DeviceManager fails at once, and errorCode
        // keeps its default 0.
        if (checkRemote && !DeviceManager.getInstance().containsDevice(device)) {
            return false;
        }
        // Any earlier session is logged out before the new login attempt.
        LocalDeviceBusiness.getInstance().logoutImmediately2(device);

        boolean result = LocalDeviceBusiness.getInstance().loginAndRefresh(device);
        if (result) {
            LocalDeviceBusiness.getInstance().scheduleLogout(device);
            LocalDeviceBusiness.getInstance().loginAsync(device);
        } else {
            errorCode = ErrorMessages.getInstance().getErrorCode();
            // Only error 96 triggers the cloud status lookup; its result decides whether
            // showAddResult inspects the device's view mode.
            if (96 == errorCode) {
                needsAreaCheck = CloudAddressService.getInstance()
                        .checkDeviceStatus(device);
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showAddResult(result);
    }

    protected void showAddResult(Boolean result) {
        this.progressDialog.dismiss();
        // A screen opened from SADP clears the flag and finishes with status 0, whatever the
        // result.
        if (activity.fromSadp) {
            activity.fromSadp = false;
            activity.finishWithStatus(0);
        } else {
            // Otherwise the screen goes back to mode 0 and refreshes with action 1 before any
            // message is chosen.
            activity.setMode(0);
            activity.deviceAction = 1;
            activity.refreshByAction();
            if (result) {
                // A successful login whose description and imageUrl the activity judges to be
                // default credentials only adds a warning toast.
                if (activity.isDefaultCredential(device.getDescription(),
                        device.getImageUrl())) {
                    DialogUtils.showToast(activity,
                            activity.getString(R.string.kDefaultPasswordWarning));
                }
            } else if (250 == errorCode) {
                // Error 250 offers activation through the confirm dialog instead of showing a
                // toast.
                ActivateDialogHelper.createConfirmDialog(activity).show();
            } else if (96 == errorCode && needsAreaCheck) {
                activity.checkDeviceInfoLayout.setVisibility(View.VISIBLE);
                // NOT_IN_CURRENT_AREA writes text into the check layout, UN_EXIST shows the layout
                // alone, and every other mode shows the standard error toast.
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
