/*
 * Hosts a JavaScript-enabled WebView that shows a local device configuration page. The
 * package-private fields are shared with the helper tasks and listeners, which read and change
 * them directly. onCreate must create jsInterface before starting LoadDeviceTask, because that
 * task registers it on success. exitAllowed records whether the page has allowed leaving.
 */
package com.elrilor.view.ui.control.devices.config;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elrilor.view.R;

public class LocalDeviceConfigActivity extends Activity {

    /* package */ WebView webView;

    /* package */ JavaScriptinterface jsInterface;

    /* package */ LinearLayout waitProgressBar;
    
    /* package */ RelativeLayout titleBar;

    /* package */ boolean exitAllowed = false;
    
    private void initWebView() {
        //配置Web
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The method is only available from JELLY_BEAN on, so older versions skip it.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
	        WebViewCompat.enableUniversalAccess(webSettings);
        }
    }
    
    /*package */ final void callJavaScript(String funcName, String paras) {
    	if (this.webView != null) {
    		// Posting runs loadUrl on the WebView's thread, whatever thread the caller is on.
    		this.webView.post(new EvaluateJsTask(this, funcName, paras));
    	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_device_config);
        this.webView = (WebView) this.findViewById(R.id.local_device_config_webview);
        this.waitProgressBar = (LinearLayout) this.findViewById(R.id.device_config_wait_progress_bar);
        this.titleBar = (RelativeLayout) this.findViewById(R.id.title_bar);
        this.initWebView();
        this.jsInterface = new JavaScriptinterface(new ActivityConfigCallback(this));
        new LoadDeviceTask(this).execute(); // 加载HTML页面 
    }

    @Override
    public void onDestroy() {
        LocalDeviceConfigActivity.this.setResult(Activity.RESULT_OK);
        this.exitAllowed = false;
        // The reference is cleared in a posted task rather than at once, so tasks already queued
        // before it still find the WebView.
        this.webView.post(new ClearWebViewTask(this)); // 销毁前先清理WebView
        super.onDestroy();
    }

}
