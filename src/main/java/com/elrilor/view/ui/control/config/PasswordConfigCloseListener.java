/*
 * Closes the password settings screen on click by finishing its activity. Nothing is stored here.
 */
package com.elrilor.view.ui.control.config;

import android.view.View;

class PasswordConfigCloseListener implements View.OnClickListener {

    final PasswordConfigActivity activity;

    PasswordConfigCloseListener(PasswordConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
