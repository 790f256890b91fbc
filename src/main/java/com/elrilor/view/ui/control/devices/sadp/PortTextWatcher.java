/*
 * Checks the port field as the user types. A value of 0 or above 65535 shows a toast and restores
 * the text from before the change; for example, typing a 0 after "6553" gives "65530", which is
 * kept, but typing a 0 after "7000" gives 70000, which reverts to "7000". Empty or non-numeric
 * text fails to parse and is let through.
 */
package com.elrilor.view.ui.control.devices.sadp;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.ui.component.ToastUtil;

class PortTextWatcher implements TextWatcher {
	final SADPDeviceInfoActivity activity;
	PortTextWatcher(SADPDeviceInfoActivity activity) { this.activity = activity; ignoreChange = true; }
	private String previousText;
	/**
	 * When true, each change is validated. It is false only for the one change made by the revert
	 * itself.
	 */
	private boolean ignoreChange;

	@Override
	public void afterTextChanged(Editable s) {
		if (!ignoreChange) {
			ignoreChange = true;
		}
		else {
			try {
				Integer value = Integer.valueOf(s.toString());
				if (value == 0 || value > 65535) {
					ToastUtil.showToast(activity, R.string.kErrorSADPDevicePortRange, Toast.LENGTH_SHORT);
					// Set to false so the afterTextChanged call triggered by the restoring setText
					// is skipped once; that call sets it back to true.
					ignoreChange = false;
					activity.portEdit.setText(previousText);
					activity.portEdit.setSelection(activity.portEdit.length());
				}	
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Captures the text before every change, so a rejected edit can be rolled back to it.
		previousText = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
