/*
 * Runs a device call in the background for DeviceDeleteListener. onPreExecute shows a wait dialog
 * and stores it on the fragment. doInBackground calls the business layer, and onPostExecute
 * dismisses the dialog. On success the device leaves the fragment's list; on failure the matching
 * error message is toasted. The error code is read on the worker thread and kept in errorCode for
 * the UI thread.
 */
package com.elrilor.view.ui.control.devices;

import android.os.AsyncTask;
import android.widget.Toast;

import com.elrilor.view.business.device.LocalDeviceBusiness;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.helper.DialogUtils;
import com.elrilor.view.error.ErrorMessages;

class DeleteDeviceTask extends AsyncTask<Object, Boolean, Boolean> {
    final DeviceDeleteListener outer;
    final DeviceConfig device;
    /**
     * Stays 0 until a failed call stores the code reported by ErrorMessages.
     */
    private int errorCode = 0;

    DeleteDeviceTask(DeviceDeleteListener outer, DeviceConfig device) {
        this.outer = outer;
        this.device = device;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        return deleteDevice(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onResult(result);
    }

    @Override
    protected void onPreExecute() {
        outer.fragment.progressDialog = DialogUtils.showWaitDialog(outer.fragment.getActivity(), false, false);
    }

    protected Boolean deleteDevice(Object... params) {
        boolean result = false;
        // Success depends only on the boolean from LocalDeviceBusiness. On false, the error code
        // is captured straight away in the background thread.
        if (LocalDeviceBusiness.getInstance().addCloudDevice(device)) {
            result = true;
        } else {
            result = false;
            errorCode = ErrorMessages.getInstance().getErrorCode();
        }
        return result;
    }

    protected void onResult(Boolean result) {
        // Relies on onPreExecute having stored this dialog on the fragment.
        outer.fragment.progressDialog.dismiss();
        if (!result) {
            String errorMsg = ErrorMessages.getInstance().getErrorMessage(errorCode);
            ToastUtil.makeToast(outer.fragment.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        } else {
            outer.fragment.removeDevice(device.getId());
        }
    }
}
