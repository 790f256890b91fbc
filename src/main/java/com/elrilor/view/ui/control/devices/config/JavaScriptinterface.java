/*
 * Bridges calls from a WebView page's JavaScript to a ConfigCallback. Each annotated method
 * forwards its argument, if any, to one callback method, and does nothing when the callback given
 * to the constructor is null.
 */
package com.elrilor.view.ui.control.devices.config;

import android.webkit.JavascriptInterface;

public class JavaScriptinterface {  
	private ConfigCallback mCallBack;

	public JavaScriptinterface(ConfigCallback context) {  
		this.mCallBack = context;
	}

	/**
	 * The WebView calls these methods on its own thread, not the main thread, so callback code
	 * that touches views must switch threads.
	 */
	@JavascriptInterface
	public void setPassword(String password) {  
		if (mCallBack != null) {
			mCallBack.savePassword(password);
		}
	}

	@JavascriptInterface
	public void goBack(boolean exitAllowed) {
		if (mCallBack != null) {
			mCallBack.goBack(exitAllowed);
		}
	}

	@JavascriptInterface
	public void getInfo(){
		if (mCallBack != null) {
			mCallBack.provideInfo();
		}
	}
	@JavascriptInterface  
	public void sendRequest(String request) {
		if (mCallBack != null) {
			mCallBack.handleRequest(request);
		}
	}

	@JavascriptInterface
	public void onFinish() {
		if (mCallBack != null) {
			mCallBack.onFinishPage();
		}
	}
}
