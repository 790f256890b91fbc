/*
 * Confirm button of the admin password dialog. An empty password opens an error dialog whose
 * button reopens the password dialog. Otherwise the form is copied into a fresh ChannelConfig and
 * sent, together with the password, to ModifyDeviceTask on the thread pool.
 */
package com.elrilor.view.ui.control.devices.sadp;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.EditText;

import com.elrilor.view.R;
import com.elrilor.view.entity.ChannelConfig;

class PasswordConfirmListener implements DialogInterface.OnClickListener {
	final SADPDeviceInfoActivity activity;
	final EditText passwordEdit;
	PasswordConfirmListener(SADPDeviceInfoActivity activity, EditText passwordEdit) { this.activity = activity; this.passwordEdit = passwordEdit; };
	@Override public void onClick(DialogInterface dialog, int which) {
		activity.hideKeyboard(passwordEdit);
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
        	activity.showErrorDialog(activity.getResources().getString(R.string.kErrorDevicePasswordNull));
        }
        else {
        	ChannelConfig deviceConfig = new ChannelConfig();
        	activity.copyFormToDevice(deviceConfig);
        	Object[] _task_params = new Object[]{ password, deviceConfig };
        	// The task takes varargs of Object[], so the single parameter array is wrapped in an
        	// outer array.
        	new ModifyDeviceTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[][]{ _task_params });
	        // The field is cleared so the reused dialog opens empty the next time.
	        passwordEdit.setText("");
        }
	}
}
