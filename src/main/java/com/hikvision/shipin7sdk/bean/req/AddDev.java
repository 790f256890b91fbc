/*
 * Request data for adding a device: the common device fields plus a validate code.
 */
package com.hikvision.shipin7sdk.bean.req;

public class AddDev extends BaseDevInfo {
	private String validateCode;

	public String getValidateCode() {
		return validateCode;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}
}
