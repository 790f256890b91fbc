/*
 * Cancel button of the admin password dialog. It hides the keyboard and clears the field, because
 * the same dialog and field are reused on the next save.
 */
package com.elrilor.view.ui.control.devices.sadp;

import android.content.DialogInterface;
import android.widget.EditText;

class PasswordCancelListener implements DialogInterface.OnClickListener {
	final SADPDeviceInfoActivity activity;
	final EditText passwordEdit;
	PasswordCancelListener(SADPDeviceInfoActivity activity, EditText passwordEdit) { this.activity = activity; this.passwordEdit = passwordEdit; };
	@Override public void onClick(DialogInterface dialog, int which) {
		activity.hideKeyboard(passwordEdit);
		passwordEdit.setText("");
	}
}
