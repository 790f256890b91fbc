/*
 * Checks an SMS code with AccountManager.verifySmsCode in the background, behind a wait dialog on
 * EZVIZInputCode. A valid code opens EZVIZConfirmPWD with the owner's account, code and type; an
 * invalid one shows the error as a toast.
 */
package com.elrilor.view.ui.control.ezviz.register;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.ui.control.helper.DialogUtils;

/**
 * 校验验证码异步任务
 * 
 *
 */
public class VerifyCodeTask extends AsyncTask<Void, Void, Boolean> {
	private String phone;
	private String code;

	private int errorCode = 0;
	final AlertDialog progressDialog;
	EZVIZInputCode owner;
	public VerifyCodeTask(EZVIZInputCode inputCode, Context context, String phone, String code) {
		owner = inputCode;
		progressDialog =  DialogUtils.showWaitDialog(inputCode, false, false);
		this.phone = phone;
		this.code = code;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// The check uses the phone and code passed to the constructor, while the next screen
		// receives owner.account and owner.code instead.
		boolean result = AccountManager.getInstance().verifySmsCode(phone, code);
		if (!result) {
			errorCode = ErrorMessages.getInstance().getErrorCode();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		progressDialog.dismiss();
		if (result) {
			// The EZVIZ_REGISTER type opens the next screen with request code 11, and any other
			// type with 12; the extras are the same in both cases.
			if (owner.type.equals("EZVIZ_REGISTER"))
				owner.startActivityWithExtras(owner, EZVIZConfirmPWD.class
						, "VERIFY_ACCOUNT", owner.account
						, "VerifyCode", owner.code
						, "TYPE", owner.type, 11);
			else
				owner.startActivityWithExtras(owner, EZVIZConfirmPWD.class
						, "VERIFY_ACCOUNT", owner.account
						, "VerifyCode", owner.code
						, "TYPE", owner.type, 12);
		} else {
			DialogUtils.showToastResource(owner, errorCode);
		}
	}
}
