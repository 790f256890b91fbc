/*
 * Closes the password editing screen on click without saving, since it only finishes the activity
 * and stores nothing.
 */
package com.elrilor.view.ui.control.config;

import android.view.View;

class PasswordEditCloseListener implements View.OnClickListener {

    final PasswordEditActivity activity;

    PasswordEditCloseListener(PasswordEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
