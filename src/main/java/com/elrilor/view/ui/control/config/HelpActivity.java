/*
 * Shows bundled help HTML in a WebView with JavaScript enabled, and a WebViewClient built with
 * this activity handles page loading. The back key steps back through the web history before it
 * closes the screen. The page is loaded again in every onStart.
 */
package com.elrilor.view.ui.control.config;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.elrilor.view.R;
import com.elrilor.view.ui.control.main.BaseActivity;

@SuppressLint("SetJavaScriptEnabled")
public class HelpActivity extends BaseActivity {


    WebView webView;

    private void bindListeners() {

        leftButton.setOnClickListener(new HelpBackClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);

        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.INVISIBLE);
        titleView.setText(R.string.kHelp);
        webView = (WebView) findViewById(R.id.help_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HelpWebViewClient(this));

        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back returns to the previous help page while there is one. The activity's default key
        // handling runs only when the history is empty or a different key was pressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        getResources().getConfiguration().locale.getLanguage();
        // Loaded in onStart, so coming back to this screen returns the view to this start page.
        webView.loadUrl("file:///android_asset/help/help_en.html");
    }

}
