/*
 * Pairs an account with an SMS code on top of the shared client context; both stay null until
 * their setters run.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class CheckSmsCode extends BaseInfo {
	private String account;
	private String smsCode;

	public String getAccount() {
		return account;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}
}
