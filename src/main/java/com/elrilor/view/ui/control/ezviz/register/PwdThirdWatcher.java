/*
 * Removes whitespace from the EZVIZConfirmPWD confirm-password field on every edit, updates the
 * finish button from isInputValid, and places the cursor at the end.
 */
package com.elrilor.view.ui.control.ezviz.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.elrilor.view.ui.control.helper.ControlUtils;

class PwdThirdWatcher implements TextWatcher {

	final EZVIZConfirmPWD owner;
	PwdThirdWatcher(EZVIZConfirmPWD owner) {
		this.owner = owner;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		owner.finishButton.setEnabled(owner.isInputValid());
		String text = owner.confirmPasswordEdit.getText().toString();
		String legal = ControlUtils.removeWhitespace(text);
		if (!text.equals(legal)) {
			// For example, typing "ab c" becomes "abc"; setText fires this watcher again, which
			// finds no whitespace and only moves the cursor.
			owner.confirmPasswordEdit.setText(legal);
		}
		owner.confirmPasswordEdit.setSelection(owner.confirmPasswordEdit.length());
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}
	
	@Override
	public void afterTextChanged(Editable s) {}
};
