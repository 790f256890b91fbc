/*
 * Enables the register screen's next button only while the code field holds more than spaces. It
 * re-checks on each change by reading and trimming the field itself, so "  " keeps the button off.
 */
package com.elrilor.view.ui.control.ezviz.register;

import android.text.Editable;
import android.text.TextWatcher;

class CodeInputWatcher implements TextWatcher {

	final EZVIZInputCode owner;
	CodeInputWatcher(EZVIZInputCode owner) {
		this.owner = owner;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		owner.nextButton.setEnabled(!owner.codeEdit.getText().toString().trim().equals(""));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
