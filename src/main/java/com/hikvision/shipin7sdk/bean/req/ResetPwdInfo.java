/*
 * Request bean for a password reset, holding the account, the new password and the SMS code on top
 * of BaseInfo; all three are Strings and read as null until set.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class ResetPwdInfo extends BaseInfo{
	/**
	 * 手机号/邮箱
	 */
	private String account;
	
	private String newPassword;
	/**
	 * 短信验证码
	 */
	private String smsCode;

	public String getAccount() {
		return account;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}
	
	
}
