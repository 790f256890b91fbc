/*
 * Holds an account together with the same image code and identy code pair that GetSmsRegister
 * holds, over the shared client context.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class GetSmsResetPwd extends BaseInfo {
	private String account;
	private String imageCode;
	private String identyCode;

	public String getAccount() {
		return account;
	}

	public String getIdentyCode() {
		return identyCode;
	}

	public String getImageCode() {
		return imageCode;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setIdentyCode(String identyCode) {
		this.identyCode = identyCode;
	}

	public void setImageCode(String imageCode) {
		this.imageCode = imageCode;
	}

}
