/*
 * Request bean adding encryption settings to BaseDevInfo: a validation code, an int encryption
 * flag, a password and featurCode, each with a plain getter and setter.
 */
package com.hikvision.shipin7sdk.bean.req;

public class UpdateDevEncrypt extends BaseDevInfo {
	/**
	 * 验证码
	 */
	private String validateCode;

	private int isEncrypt;

	private String password;

	private String featurCode;

	public String getFeaturCode() {
		return featurCode;
	}

	public int getIsEncrypt() {
		return isEncrypt;
	}

	public String getPassword() {
		return password;
	}

	public String getValidateCode() {
		return validateCode;
	}

	public void setFeaturCode(String featurCode) {
		this.featurCode = featurCode;
	}

	/**
	 * isEncrypt is an int, not a boolean, so any value is stored as given; if it is never set it
	 * reads 0.
	 */
	public void setIsEncrypt(int isEncrypt) {
		this.isEncrypt = isEncrypt;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

}
