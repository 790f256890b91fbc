/*
 * Confirm-button handler for the password dialog that compares the text in the activity's password
 * field with the legacy password from SettingsStore. A non-empty match toggles the soft keyboard
 * and reports success through the activity's onResult(true). Anything else clears the field and
 * shows the activity's error dialog, with one message for an empty entry and another for a wrong
 * one.
 */
package com.elrilor.view.ui.component;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.app.prefs.SettingsStore;

class PasswordConfirmListener implements DialogInterface.OnClickListener {
	
	final PermissionActivity activity;

    PasswordConfirmListener(final PermissionActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
        String enteredText = activity.passwordEdit.getText().toString();
        String password = SettingsStore.getInstance().getLegacyPassword();
        // An empty entry is rejected even when the stored password is itself empty.
        if (enteredText != null && !enteredText.equals("")
                && enteredText.equals(password)) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            activity.onResult(true);
        } else {
            // The field is cleared before the error is shown, so the next try starts from an empty
            // field.
            activity.passwordEdit.setText("");
            String info = (enteredText == null || enteredText.equals("")) 
            		?CustomApplication.getInstance().getResources().getString(R.string.kErrorApplicationPasswordNull)
            		:CustomApplication.getInstance().getResources().getString(R.string.kErrorApplicationPasswordWrong);
            activity.errorDialog.setMessage(info);
            activity.errorDialog.show();
        }
    }
}
