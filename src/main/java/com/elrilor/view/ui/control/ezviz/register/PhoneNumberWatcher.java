/*
 * Enables the get-code button only while the phone field holds more than spaces. Each text change
 * re-reads and trims the field, so input made only of spaces leaves the button disabled.
 */
package com.elrilor.view.ui.control.ezviz.register;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneNumberWatcher implements TextWatcher {

	final EZVIZPhoneInputHelper owner;
	PhoneNumberWatcher(EZVIZPhoneInputHelper owner) {
		this.owner = owner;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		owner.getCodeButton.setEnabled(!owner.phoneEdit.getText().toString().trim().equals(""));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
