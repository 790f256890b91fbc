/*
 * Enables the owner's get-code button only when both the email field and the verification field
 * contain non-blank text. The check runs again on each edit of the watched field, the same check
 * EmailInputWatcher makes.
 */
package com.elrilor.view.ui.control.ezviz.register;

import android.text.Editable;
import android.text.TextWatcher;

class VerifyInputWatcher implements TextWatcher {

	final InputPhoneController owner;
	VerifyInputWatcher(InputPhoneController owner) {
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {

		// A field holding only spaces counts as empty after trimming.
		if (owner.emailInput.getText().toString().trim().equals("") || owner.verifyInput.getText().toString().trim().equals("")) {

			owner.getCodeButton.setEnabled(false);

		} else {
			owner.getCodeButton.setEnabled(true);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
};
