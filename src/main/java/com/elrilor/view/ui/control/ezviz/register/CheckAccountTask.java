/*
 * Checks in the background whether AccountManager.verifyUserName accepts an account name, while a
 * wait dialog covers the EZVIZConfirmPWD screen. On success it goes straight on to a RegisterTask;
 * otherwise it shows the error as a toast.
 */
package com.elrilor.view.ui.control.ezviz.register;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.ui.control.helper.DialogUtils;

/**
 * 校验帐号是否已经注册的异步任务
 * 
 *
 */
public class CheckAccountTask extends AsyncTask<Void, Void, Boolean> {

	private String phone;
	/**
	 * Set only when the check fails, from ErrorMessages on the worker thread, and read in
	 * onPostExecute as the string resource for the toast.
	 */
	private int errorCode = 0;
	
	final AlertDialog progressDialog;
	
	EZVIZConfirmPWD owner;

	protected CheckAccountTask(EZVIZConfirmPWD owner, String phone) {
		super();
		progressDialog = DialogUtils.showWaitDialog(owner, false, false);
		this.owner = owner;
		this.phone = phone;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean result = AccountManager.getInstance().verifyUserName(phone);
		if (!result) {
			errorCode = ErrorMessages.getInstance().getErrorCode();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		progressDialog.dismiss();
		if (result) {
			// The server region chooses the isRegister flag given to RegisterTask: true for the
			// China server and false otherwise. The other arguments are the same in both cases.
			if (SettingsStore.getInstance().isChinaServer()) {
				new RegisterTask(owner, true, owner.account, 
						owner.password, owner.verifyAccount, owner.verifyCode)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				new RegisterTask(owner, false, owner.account, 
						owner.password, owner.verifyAccount, owner.verifyCode)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		} else {
			DialogUtils.showToastResource(owner, errorCode);
		}
	}
	

}
