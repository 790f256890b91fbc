/*
 * Keeps the save button and the new-password field in step with typing. Each change re-checks
 * whether all fields are filled, removes characters that ControlUtils strips, and moves the cursor
 * to the end.
 */
package com.elrilor.view.ui.control.ezviz;

import android.text.Editable;
import android.text.TextWatcher;

import com.elrilor.view.ui.control.helper.ControlUtils;

/** TextWatcher for the new-password field — enables save when all fields filled. */
class PasswordWatcherTwo implements TextWatcher {

    final EZVIZChangePWDActivity activity;

    PasswordWatcherTwo(EZVIZChangePWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.saveButton.setEnabled(activity.allFieldsFilled());
        String text = activity.newPwdEdit.getText().toString();
        String stripped = ControlUtils.stripInvalidChars(text);
        // The comparison stops endless re-entry: setText calls this watcher once more, and that
        // call finds the text already stripped.
        if (!text.equals(stripped)) {
            activity.newPwdEdit.setText(stripped);
        }
        activity.newPwdEdit.setSelection(activity.newPwdEdit.length());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
