/*
 * Routes hardware key events while the configuration page is active.
 */
package com.elrilor.view.ui.control.devices.config;

import android.view.KeyEvent;
import android.view.View;

class WebViewBackKeyListener implements View.OnKeyListener {
	
	final ActivityConfigCallback callback;

	/* package */ WebViewBackKeyListener(ActivityConfigCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			if(keyCode == KeyEvent.KEYCODE_BACK) {
				// The page decides how to go back and may call goBack, which can set exitAllowed.
				this.callback.activity.webView.loadUrl("javascript:webViewGoBack()");
				return true;
			}
		}
		// Reached by any event that is not a back-key ACTION_DOWN, such as that key's ACTION_UP;
		// this finishes the activity once the page has allowed exit.
		if(this.callback.activity.exitAllowed) { // 手机返回键立刻退出
			this.callback.activity.finish();
		}
		return false;
	}

}
