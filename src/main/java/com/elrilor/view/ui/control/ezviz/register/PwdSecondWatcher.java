/*
 * Keeps the EZVIZConfirmPWD password field free of whitespace as it is edited. After each change
 * it updates the finish button from isInputValid and moves the cursor to the end.
 */
package com.elrilor.view.ui.control.ezviz.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.elrilor.view.ui.control.helper.ControlUtils;

class PwdSecondWatcher implements TextWatcher {

	final EZVIZConfirmPWD owner;
	PwdSecondWatcher(EZVIZConfirmPWD owner) {
		this.owner = owner;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		owner.finishButton.setEnabled(owner.isInputValid());
		String text = owner.passwordEdit.getText().toString();
		String legal = ControlUtils.removeWhitespace(text);
		if (!text.equals(legal)) {
			owner.passwordEdit.setText(legal);
		}
		// This runs even when no whitespace was removed, so the cursor jumps to the end on every
		// edit, including edits made in the middle of the text.
		owner.passwordEdit.setSelection(owner.passwordEdit.length());
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}
	
	@Override
	public void afterTextChanged(Editable s) {}
};
