/*
 * After each edit, copies the whole text into the activity's deviceAddress field and shows the
 * strength that MobileUtility computes for it.
 */
package com.elrilor.view.ui.control.devices;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalsabex.mobileutility.MobileUtility;

class PasswordTextWatcher implements TextWatcher {
    final ActivateDeviceActivity activity;

    PasswordTextWatcher(ActivateDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // keeps the typed new password and shows its strength
        activity.deviceAddress = s.toString();
        // The strength check gets the full current text and the fixed string "admin" on every
        // keystroke, and its result goes straight to updatePasswordLevel.
        activity.updatePasswordLevel(MobileUtility.getInstance()
                .checkPasswordLevel(activity.deviceAddress, "admin"));
    }
}
