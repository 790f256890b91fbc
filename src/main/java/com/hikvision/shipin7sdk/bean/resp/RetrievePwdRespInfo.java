/*
 * Response bean holding one phone number string, null until set.
 */
package com.hikvision.shipin7sdk.bean.resp;

/**
 * 找回密码时获取验证码的应答：验证码发往的手机号/邮箱
 */
public class RetrievePwdRespInfo {
	private String phoneNumber;

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
