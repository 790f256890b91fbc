/*
 * Enables the Wi-Fi info screen's next button only while the watched text is non-empty. The check
 * runs after every edit, and untrimmed, so spaces alone count as text.
 */
package com.elrilor.view.ui.control.devices.wifi;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SsidTextWatcher implements TextWatcher {
	final WiFiInfoActivity activity;

	SsidTextWatcher(WiFiInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.nextButton.setEnabled(!TextUtils.isEmpty(s));
	}
}
