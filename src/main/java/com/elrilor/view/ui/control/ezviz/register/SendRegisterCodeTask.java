/*
 * Requests a registration verification code through AccountManager.getVerifyCode with type 1 for
 * an InputPhoneController, behind a wait dialog. Success starts the countdown and opens
 * EZVIZInputCode with request code 11. Failure zeroes the countdown, shows the error as a toast
 * and loads a new captcha.
 */
package com.elrilor.view.ui.control.ezviz.register;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.ui.control.helper.DialogUtils;

class SendRegisterCodeTask extends AsyncTask<Void, Void, Boolean> {

	InputPhoneController owner;
	final AlertDialog progressDialog;
	private String phone, code, account;
	private int errorCode = 0;

	/**
	 * The arguments come in the order phone, code, account, which is the order getVerifyCode
	 * receives them.
	 */
	public SendRegisterCodeTask(InputPhoneController owner, String phone, String code, String account) {
		progressDialog = DialogUtils.showWaitDialog(owner.context, false, false);
		this.owner = owner;
		this.phone = phone;
		this.code = code;
		this.account = account;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean result = AccountManager.getInstance().getVerifyCode(phone, code, account, 1);
		if (!result) {
			errorCode = ErrorMessages.getInstance().getErrorCode();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		progressDialog.dismiss();
		if (result) {
			owner.startCountdown();
			owner.owner.startActivityWithExtras(owner.context, EZVIZInputCode.class
					, "VERIFY_ACCOUNT", owner.email
					, "TYPE", owner.owner.getIntent().getStringExtra("TYPE")
					, 11);
		} else {
			// Zero makes the next handler message show the get-code button enabled.
			owner.countdown = 0;
			DialogUtils.showToastResource(owner.context, errorCode);
			owner.loadCaptcha();
		}
	}
}
