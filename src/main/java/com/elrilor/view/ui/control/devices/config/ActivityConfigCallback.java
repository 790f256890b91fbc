/*
 * Bridges the ConfigCallback actions to LocalDeviceConfigActivity. It swaps the loading key
 * handling for page navigation, hides the progress views, and forwards device configuration data
 * and request results from DeviceConfigStore back into the page through callJavaScript.
 */
package com.elrilor.view.ui.control.devices.config;

import com.elrilor.view.business.device.DeviceConfigStore;

class ActivityConfigCallback implements ConfigCallback {
	
	/* package */ final LocalDeviceConfigActivity activity;

	/* package */ ActivityConfigCallback(LocalDeviceConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinishPage() {
		// Replaces the LoadingKeyListener installed while loading, so back presses now reach the
		// page.
		this.activity.webView.setOnKeyListener(new WebViewBackKeyListener(this));
		this.activity.waitProgressBar.post(new HideProgressTask(this));
	}
	
	@Override
	public void savePassword(String password) {
		DeviceConfigStore.getInstance().setPassword(password);
	}
	
	@Override
	public void goBack(boolean exitAllowed) {
		// When true, the activity is not finished here; WebViewBackKeyListener finishes it on the
		// next key event it passes through.
		this.activity.exitAllowed = exitAllowed;
		if(!exitAllowed) {
			this.activity.finish();
		}
	}
	
	@Override
	public void provideInfo() {
		String data = DeviceConfigStore.getInstance().getInfo(); // 发送设备配置给前端
		// The data is placed unquoted into the call, so it must already be a valid JavaScript
		// expression.
		this.activity.callJavaScript("webSetInfo", data); 
	}
	
	@Override
	public void handleRequest(String request) {
		String requestResult = DeviceConfigStore.getInstance().sendRequest(request);
		this.activity.callJavaScript("webRequest", requestResult);
	}
	
}
