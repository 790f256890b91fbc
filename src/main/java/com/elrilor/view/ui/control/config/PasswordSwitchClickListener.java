/*
 * Flips the password switch image at once. It then opens the editor in create mode when no
 * password is enabled, or in clear mode when one is.
 */
package com.elrilor.view.ui.control.config;

import android.content.Intent;
import android.view.View;

import com.elrilor.view.R;
import com.elrilor.view.common.EditAction;

class PasswordSwitchClickListener implements View.OnClickListener {

    final PasswordConfigActivity activity;

    PasswordSwitchClickListener(PasswordConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, PasswordEditActivity.class);
        // The image changes before the editor opens and before any password is saved. It therefore
        // shows the requested state, not the stored one.
        if (!activity.passwordEnabled) {
            activity.switchImage.setImageResource(R.mipmap.switch_on_btn);
            intent.putExtra("password_mode", EditAction.CREATE);
        } else {
            activity.switchImage.setImageResource(R.mipmap.switch_off_btn);
            intent.putExtra("password_mode", EditAction.CLEAR);
        }
        activity.startActivity(intent);
    }
}
