/*
 * Holds a phone number, an image code and an identy code over the shared client context, and all
 * three stay null until set.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class GetSmsRegister extends BaseInfo {
	private String phoneNumber;
	private String imageCode;
	private String identyCode;

	public String getIdentyCode() {
		return identyCode;
	}

	public String getImageCode() {
		return imageCode;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setIdentyCode(String identyCode) {
		this.identyCode = identyCode;
	}

	public void setImageCode(String imageCode) {
		this.imageCode = imageCode;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

}
