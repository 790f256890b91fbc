/*
 * Click listener bound to the about screen's back button; a tap finishes that activity and closes
 * it.
 */
package com.elrilor.view.ui.control.config;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {
    final AboutActivity activity;
    AboutCloseListener(AboutActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
