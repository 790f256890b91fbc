/*
 * Resets the password through AccountManager.resetPassword in the background, while a wait dialog
 * covers EZVIZConfirmPWD. On success it sets result 2 and finishes the screen; otherwise it shows
 * the error as a toast.
 */
package com.elrilor.view.ui.control.ezviz.register;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.ui.control.helper.DialogUtils;

/**
 * 修改密码异步任务
 * 
 *
 */
public class SubmitPwdTask extends AsyncTask<Void, Void, Boolean> {

	private String phone, password, confirmPassword;
	/**
	 * Stays 0 unless the reset fails; it is written on the worker thread and read in onPostExecute
	 * after that thread finishes.
	 */
	private int errorCode = 0;
	final AlertDialog progressDialog;
	EZVIZConfirmPWD owner;
	protected SubmitPwdTask(EZVIZConfirmPWD owner, String phone, String password, String confirmPassword) {
		super();
		progressDialog = DialogUtils.showWaitDialog(owner, false, false);
		this.owner = owner;
		this.phone = phone;
		this.password = password;
		this.confirmPassword = confirmPassword;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Both password entries are sent as given; this task does not check that they match.
		boolean result = AccountManager.getInstance().resetPassword(phone, password, confirmPassword);
		if (!result) {
			errorCode = ErrorMessages.getInstance().getErrorCode();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		progressDialog.dismiss();
		if (result) {
			owner.setResult(2);
			owner.finish();
		} else {
			DialogUtils.showToastResource(owner, errorCode);
		}
	}
}
