/*
 * On each edit of the EZVIZConfirmPWD account field, updates the finish button from isInputValid,
 * strips the characters that ControlUtils rejects, and then moves the cursor to the end.
 */
package com.elrilor.view.ui.control.ezviz.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.elrilor.view.ui.control.helper.ControlUtils;

class PwdFirstWatcher implements TextWatcher {

	final EZVIZConfirmPWD owner;
	PwdFirstWatcher(EZVIZConfirmPWD owner) {
		this.owner = owner;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		owner.finishButton.setEnabled(owner.isInputValid());
		String text = owner.accountEdit.getText().toString();
		String legal = ControlUtils.stripInvalidChars(text);
		if (!text.equals(legal)) {
			// setText triggers this watcher again; the second pass finds the text already legal,
			// so the recursion stops there.
			owner.accountEdit.setText(legal);
		}
		owner.accountEdit.setSelection(owner.accountEdit.length());
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}
	
	@Override
	public void afterTextChanged(Editable s) {}
};
