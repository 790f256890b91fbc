/*
 * Requests a verification code from AccountManager.getVerifyCode with type 0 in the background,
 * behind a wait dialog. On success it starts the helper's countdown and opens EZVIZInputCode with
 * request code 11; on failure it clears the countdown and shows the stored error as a toast.
 */
package com.elrilor.view.ui.control.ezviz.register;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.ui.control.helper.DialogUtils;

/**
 * 验证码校验
 *
 */
class CheckCodeTask extends AsyncTask<Void, Void, Boolean> {

	private String accountName, verifyCode, email;
	int errorCode = 0;
	
	final AlertDialog progressDialog;
	EZVIZPhoneInputHelper owner;
	public CheckCodeTask(EZVIZPhoneInputHelper owner, String accountName, String verifyCode, String email) {
        progressDialog = DialogUtils.showWaitDialog(owner.context, false, false);
        this.owner = owner;
        this.accountName = accountName;
		this.verifyCode = verifyCode;
		this.email = email;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean result = AccountManager.getInstance().getVerifyCode(accountName, verifyCode, email, 0);
		if (!result) {
			errorCode = ErrorMessages.getInstance().getErrorCode();
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		progressDialog.dismiss();
		if (result) {
			owner.startCountdown();
			// TYPE is passed on unchanged from the intent that started the owner's activity.
			owner.activity.startActivityWithExtras(owner.context, EZVIZInputCode.class
					, "VERIFY_ACCOUNT", owner.phoneNumber
					, "TYPE", owner.activity.getIntent().getStringExtra("TYPE")
					, 11);
		} else {
			// With the countdown at zero, the next countdown handler message shows the get-code
			// button enabled again.
			owner.countdown = 0;
			DialogUtils.showToastResource(owner.context, errorCode);
		}
	}
}
