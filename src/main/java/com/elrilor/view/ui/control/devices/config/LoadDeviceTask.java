/*
 * Logs in to the current device off the UI thread, then loads the local configuration page.
 * onPreExecute shows the progress views and blocks back presses. doInBackground logs the device
 * out and then logs it in again, recording an error code if that fails. onPostExecute either
 * registers the "App" interface and loads the page, or reports the error and finishes the
 * activity.
 */
package com.elrilor.view.ui.control.devices.config;

import android.os.AsyncTask;
import android.view.View;

import com.elrilor.view.business.device.LocalDeviceBusiness;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.ui.control.devices.LocalDeviceInfoActivity;
import com.elrilor.view.ui.control.helper.DialogUtils;

class LoadDeviceTask extends AsyncTask<Void, Void, Boolean> {
	
	final LocalDeviceConfigActivity activity;

	protected int errorCode = 0;
	
	/**
	 * Set in the background step and read in onPostExecute; AsyncTask makes those writes visible
	 * on the UI thread.
	 */
	DeviceConfig device = null;
	
	/* package */ LoadDeviceTask(LocalDeviceConfigActivity activity) {
		this.activity = activity;
	}
	
	protected Boolean doLoad(Void... params) {
		this.device = LocalDeviceInfoActivity.getCurrentDevice();
		LocalDeviceBusiness.getInstance().logoutImmediately2(device); // 重新登录设备
		boolean loggedIn = LocalDeviceBusiness.getInstance().loginAndRefresh(device);
		if (!loggedIn) {
			this.errorCode = ErrorMessages.getInstance().getErrorCode();
		}
		return loggedIn;
    }
	
	protected void handleResult(Boolean result) {
        if(result) {
        	// The session stays open for the page's requests until this scheduled logout.
        	LocalDeviceBusiness.getInstance().scheduleLogout(device);
			// Registered before loadUrl so that the interface is present when the page loads.
			this.activity.webView.addJavascriptInterface(this.activity.jsInterface, "App");
            this.activity.webView.loadUrl("file:///android_asset/webs/index.html");
        } else {
        	this.activity.waitProgressBar.setVisibility(View.GONE);
            DialogUtils.showToastResource(this.activity, errorCode);
            this.activity.finish();
        }
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return doLoad(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		handleResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		this.activity.waitProgressBar.setVisibility(View.VISIBLE);
		this.activity.webView.setOnKeyListener(new LoadingKeyListener(this));
	}
	
	
}
