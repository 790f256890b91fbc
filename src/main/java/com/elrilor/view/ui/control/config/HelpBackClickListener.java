/*
 * Back button of the help screen. It steps back through the web view's history while there is any,
 * and closes the screen only once that history is exhausted.
 */
package com.elrilor.view.ui.control.config;

import android.view.View;

class HelpBackClickListener implements View.OnClickListener {

    final HelpActivity activity;

    HelpBackClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
