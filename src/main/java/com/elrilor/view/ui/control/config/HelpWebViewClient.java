/*
 * Keeps link navigation inside the help screen's web view by loading each requested URL into it.
 * The return value is left to the base client.
 */
package com.elrilor.view.ui.control.config;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {

    final HelpActivity activity;

    HelpWebViewClient(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.webView.loadUrl(url);
        return super.shouldOverrideUrlLoading(view, url);
    }
}
