/*
 * Sends edited network settings to a device off the main thread while a non-cancelable wait dialog
 * is shown. The caller passes one array holding the admin password and a ChannelConfig.
 * doInBackground hands these to SadpDeviceBusiness, and onPostExecute dismisses the dialog and
 * reports the Boolean outcome by toast. On success the info screen returns to view mode; on
 * failure it stays in edit mode so the user can save again.
 */
package com.elrilor.view.ui.control.devices.sadp;

import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.entity.ChannelConfig;
import com.elrilor.view.business.sadp.SadpDeviceBusiness;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.helper.DialogUtils;

class ModifyDeviceTask extends AsyncTask<Object[], Void, Boolean> {

	private Dialog progressDialog;
	final SADPDeviceInfoActivity activity;
	ModifyDeviceTask(SADPDeviceInfoActivity activity) { this.activity = activity; };
	
	protected Boolean modifyDevice(Object[]... _task_params)
	{
		// Only the first array is read: index 0 holds the password and index 1 the device config,
		// matching how PasswordConfirmListener builds it.
		String password = _task_params[0][0].toString();
		ChannelConfig deviceConfig = (ChannelConfig) _task_params[0][1];
		if(!SadpDeviceBusiness.getInstance().modifyDeviceNetParam(password, deviceConfig)){
        	ErrorMessages.getInstance().getErrorCode();
        	return false;
    	}
    	return true;
	}

	protected void onModifyResult(Boolean param)
	{
		progressDialog.dismiss();
		if (param) {
			ToastUtil.showToast(activity, activity.getString(R.string.kModifySucc), Toast.LENGTH_SHORT);
			// Setting viewState 0 and action 1 before refreshForAction redraws the screen in view
			// mode and refills the form from currentDevice.
			activity.viewState = 0;
			activity.action = 1; 
			activity.refreshForAction();
			
		}
		else {
			ToastUtil.showToast(activity, activity.getString(R.string.kModifyFail), Toast.LENGTH_SHORT);
		}
		super.onPostExecute(param);
	}

	@Override
	protected Boolean doInBackground(Object[]... params) {
		return modifyDevice(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onModifyResult(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = DialogUtils.showWaitDialog(activity, false, false);
	}	
}
