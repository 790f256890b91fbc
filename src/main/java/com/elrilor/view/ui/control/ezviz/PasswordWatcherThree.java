/*
 * Keeps the save button and the confirm-password field in step with typing. Each change re-checks
 * whether all fields are filled, removes characters that ControlUtils strips, and moves the cursor
 * to the end.
 */
package com.elrilor.view.ui.control.ezviz;

import android.text.Editable;
import android.text.TextWatcher;

import com.elrilor.view.ui.control.helper.ControlUtils;

/** TextWatcher for the confirm-password field — enables save when all fields filled. */
class PasswordWatcherThree implements TextWatcher {

    final EZVIZChangePWDActivity activity;

    PasswordWatcherThree(EZVIZChangePWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.saveButton.setEnabled(activity.allFieldsFilled());
        String text = activity.confirmPwdEdit.getText().toString();
        String stripped = ControlUtils.stripInvalidChars(text);
        // setText triggers this watcher again, so the text is replaced only when it differs; the
        // nested call then sees clean text and leaves it alone.
        if (!text.equals(stripped)) {
            activity.confirmPwdEdit.setText(stripped);
        }
        activity.confirmPwdEdit.setSelection(activity.confirmPwdEdit.length());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
