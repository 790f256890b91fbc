/*
 * Asks AccountManager.getSmsForResetPwd, in the background and behind a wait dialog, to send a
 * reset SMS, passing the server region from SettingsStore. A non-null response starts the helper's
 * countdown and opens EZVIZInputCode with request code 12, carrying the phone number from the
 * response. A null response zeroes the countdown and shows the stored error as a toast.
 */
package com.elrilor.view.ui.control.ezviz.register;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.hikvision.shipin7sdk.bean.resp.RetrievePwdRespInfo;
import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.ui.control.helper.DialogUtils;

/**
 * 获取验证码异步任务
 * 
 *
 */
public class RetrievePwdTask extends AsyncTask<Void, Void, RetrievePwdRespInfo> {
	private String phone;
	private String account;
	private String verifyCode;
	
	private int errorCode = 0;
	final AlertDialog progressDialog;
	EZVIZPhoneInputHelper owner;
	
	/**
	 * The constructor takes the account before the phone, while getSmsForResetPwd receives the
	 * phone before the account.
	 */
	public RetrievePwdTask(EZVIZPhoneInputHelper owner, String account
			, String phone, String verifyCode){
		progressDialog = DialogUtils.showWaitDialog(owner.context, false, false);
		this.owner = owner;
		this.phone = phone;
		this.account = account;
		this.verifyCode = verifyCode;
	}

	@Override
	protected RetrievePwdRespInfo doInBackground(Void... params) {
		RetrievePwdRespInfo info = AccountManager.getInstance()
				.getSmsForResetPwd(SettingsStore.getInstance().isChinaServer(), 
						phone, account, verifyCode);
		if (info == null){
			errorCode = ErrorMessages.getInstance().getErrorCode();
			return null;
		}
		return info;
	}

	@Override
	protected void onPostExecute(RetrievePwdRespInfo info) {
		progressDialog.dismiss();
		
		if (info != null) {
			owner.startCountdown();
			owner.activity.startActivityWithExtras(owner.context, EZVIZInputCode.class
					, "VERIFY_ACCOUNT", owner.phoneNumber
					, "PHONE_NUMBER", info.getPhoneNumber()
					, "TYPE", owner.activity.getIntent().getStringExtra("TYPE")
					, 12);
		} else {
			owner.countdown = 0;
			DialogUtils.showToastResource(owner.context, errorCode);
		}
	}
}
