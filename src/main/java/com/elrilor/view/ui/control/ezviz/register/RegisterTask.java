/*
 * Submits a registration through AccountManager.register in the background, behind a wait dialog
 * on EZVIZConfirmPWD. Success sets result 2 and closes the screen; failure shows a toast with the
 * error code captured on the worker thread.
 */
package com.elrilor.view.ui.control.ezviz.register;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.hikvision.shipin7sdk.bean.resp.RegisterRespInfo;
import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.ui.control.helper.DialogUtils;

/**
 * 注册 异步任务
 * 
 *
 */
public class RegisterTask extends AsyncTask<Void, Void, Boolean> {

	/**
	 * Decides which argument slots of register receive the password and email; CheckAccountTask
	 * sets it from the server region.
	 */
	private Boolean isRegister;
	private String phone, code, password, email;
	private int errorCode = 0;
	final AlertDialog progressDialog;
	EZVIZConfirmPWD owner;
	protected RegisterTask(EZVIZConfirmPWD owner, Boolean isRegister, String phone, String code, String password,
			String email) {
		super();
		progressDialog = DialogUtils.showWaitDialog(owner, false, false);
		this.owner = owner;
		this.isRegister = isRegister;
		this.phone = phone;
		this.code = code;
		this.password = password;
		this.email = email;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		RegisterRespInfo result;
		if (isRegister) {
			// When true, password and email go in the slots right after code and the last two
			// slots are empty strings. When false, those slots are empty and password and email
			// move to the last two.
			result = AccountManager.getInstance().register(isRegister, phone, code, password, email, "", "");
		} else {
			result = AccountManager.getInstance().register(isRegister, phone, code, "", "", password, email);
		}
		if (result == null) {
			errorCode = ErrorMessages.getInstance().getErrorCode();
		}
		return result != null;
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
