/*
 * Mutable holder for the fields of a login request: user name, password, check code, feature code,
 * CU name, a separate check feature code and an int client type that defaults to 3. Every String
 * starts empty rather than null.
 */
package com.hikvision.shipin7sdk;

public class SDKLoginRequest {
	protected String mUserName = "";

	protected String mPwd = "";

	protected String mCheckCode = "";

	protected String mFeatureCode = "";

	protected String mCuName = "";

	protected String mCheckFeatureCode = "";

	protected int mClientType = 3;

	public SDKLoginRequest() {
	}

	/**
	 * Package-private constructor that fills only the feature code, CU name, check code and client
	 * type. User name, password and check feature code stay empty until their setters are called.
	 */
	SDKLoginRequest(String fc, String cu, String cc, int ct) {
		this.mFeatureCode = fc;
		this.mCuName = cu;
		this.mCheckCode = cc;
		this.mClientType = ct;
	}

	public String getCheckCode() {
		return mCheckCode;
	}

	public String getCheckFeatureCode() {
		return mCheckFeatureCode;
	}

	public int getClientType() {
		return mClientType;
	}

	public String getCuName() {
		return mCuName;
	}

	/**
	 * Returns the value stored by setFeatureCode or the constructor; the getter's name does not
	 * mirror the setter's.
	 */
	public String getFeatureCodeD() {
		return mFeatureCode;
	}

	public String getPwd() {
		return mPwd;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setCheckCode(String s) {
		this.mCheckCode = s;
	}

	public void setCheckFeatureCode(String s) {
		this.mCheckFeatureCode = s;
	}

	public void setClientType(int i) {
		this.mClientType = i;
	}

	public void setCuName(String s) {
		this.mCuName = s;
	}

	public void setFeatureCode(String s) {
		this.mFeatureCode = s;
	}

	public void setPwd(String s) {
		this.mPwd = s;
	}

	public void setUserName(String s) {
		this.mUserName = s;
	}
}
