/*
 * Validates and applies the password form of the edit screen, branching on the activity's mode.
 * Create sets a new password, modify replaces the password after checking the old one, and any
 * other mode clears it after a check. Each failed check shows a short toast and leaves the screen
 * open. Each success writes through the settings store and finishes the activity.
 */
package com.elrilor.view.ui.control.config;

import android.view.View;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.common.EditAction;
import com.elrilor.view.ui.component.ToastUtil;

class PasswordSubmitClickListener implements View.OnClickListener {

    final PasswordEditActivity activity;

    PasswordSubmitClickListener(PasswordEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (EditAction.CREATE == activity.mode) {
            // Both fields must be non-empty before they are compared, so two empty fields report
            // the empty-password error instead of counting as a match.
            if ((0 == activity.textOf(activity.passwordEdit).length()) || (0 == activity.textOf(activity.confirmPasswordEdit).length())) {
                ToastUtil.makeToast(activity, R.string.kErrorApplicationPasswordNull, Toast.LENGTH_SHORT).show();
            } else if (!activity.textOf(activity.passwordEdit).equals(activity.textOf(activity.confirmPasswordEdit))) {
                ToastUtil.makeToast(activity, R.string.kErrorApplicationPasswordNotMatch, Toast.LENGTH_SHORT).show();
            } else {
                // The password and its confirmation are equal here, so either one could be saved.
                SettingsStore.getInstance().saveLegacyPassword(activity.textOf(activity.passwordEdit));
                activity.finish();
            }
        } else if (EditAction.MODIFY == activity.mode) {
            String password = SettingsStore.getInstance().getLegacyPassword();
            // The old password is checked first, so a wrong old password is reported even when the
            // new fields are empty or differ.
            if (!activity.textOf(activity.oldPasswordEdit).equals(password)) {
                ToastUtil.makeToast(activity, R.string.kErrorApplicationPasswordWrong, Toast.LENGTH_SHORT).show();
            } else if ((0 == activity.textOf(activity.newPasswordEdit).length()) || (0 == activity.textOf(activity.confirmPasswordEdit).length())) {
                ToastUtil.makeToast(activity, R.string.kErrorApplicationPasswordNull, Toast.LENGTH_SHORT).show();
            } else if (!activity.textOf(activity.newPasswordEdit).equals(activity.textOf(activity.confirmPasswordEdit))) {
                ToastUtil.makeToast(activity, R.string.kErrorApplicationPasswordNotMatch, Toast.LENGTH_SHORT).show();
            } else {
                SettingsStore.getInstance().saveLegacyPassword(activity.textOf(activity.newPasswordEdit));
                activity.finish();
            }
        } else {
            // Every remaining mode, including clear, needs only the entered password to match the
            // stored one.
            String password = SettingsStore.getInstance().getLegacyPassword();
            if (!activity.textOf(activity.passwordEdit).equals(password)) {
                ToastUtil.makeToast(activity, R.string.kErrorApplicationPasswordWrong, Toast.LENGTH_SHORT).show();
            } else {
                // On a match, the stored value is overwritten with an empty string, and the screen
                // closes.
                SettingsStore.getInstance().saveLegacyPassword("");
                activity.finish();
            }
        }
    }
}
