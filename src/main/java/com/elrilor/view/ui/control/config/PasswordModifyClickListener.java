/*
 * Opens the password editor in modify mode from the password settings screen.
 */
package com.elrilor.view.ui.control.config;

import android.content.Intent;
import android.view.View;

import com.elrilor.view.common.EditAction;

class PasswordModifyClickListener implements View.OnClickListener {

    final PasswordConfigActivity activity;

    PasswordModifyClickListener(PasswordConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, PasswordEditActivity.class);
        // This key must match the one the editor reads to choose its mode. The switch listener
        // uses the same key for create and clear.
        intent.putExtra("password_mode", EditAction.MODIFY);
        activity.startActivity(intent);
    }
}
