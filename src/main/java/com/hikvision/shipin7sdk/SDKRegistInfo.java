/*
 * Mutable holder for account registration data: credentials, user type, contact and address
 * details, phone and verification code, email, feature-code settings, CU name and client type. The
 * password lives in two independent fields, mPassword and mPlainPwd, and nothing here derives one
 * from the other. Strings default to empty, and the client type is the String "3", unlike the int
 * used by SDKLoginRequest.
 */
package com.hikvision.shipin7sdk;

public class SDKRegistInfo {
	protected String mUserName = "";

	protected String mPassword = "";

	private String mPlainPwd = "";

	protected int mUserType = 0;

	protected String mContact = "";

	protected String mDomicile = "";

	protected String mPhoneNum = "";

	protected String mVcode = "";

	private String mCompanyAddress = "";

	private String mFixedPhone = "";

	private String mEmail = "";

	/**
	 * The thirteen-argument constructor never sets this flag, so it stays 0 unless
	 * setEnableFeatureCode is called.
	 */
	private int mEnableFeatureCode = 0;

	private String mFeatureCode = "";

	private String mCuName = "";

	/**
	 * Neither constructor sets this, so it keeps the text "3" until setClientType is called.
	 */
	private String mClientType = "3";

	public String getClientType() {
		return mClientType;
	}

	public String getContact() {
		return mContact;
	}

	public String getCuName() {
		return mCuName;
	}

	public String getDomicile() {
		return mDomicile;
	}

	public String getEmail() {
		return mEmail;
	}

	public int getEnableFeatureCode() {
		return mEnableFeatureCode;
	}

	public String getFeatureCode() {
		return mFeatureCode;
	}

	public String getPassword() {
		return mPassword;
	}

	public String getPhoneNum() {
		return mPhoneNum;
	}

	public String getPlainPwd() {
		return mPlainPwd;
	}

	public String getUserName() {
		return mUserName;
	}

	public int getUserType() {
		return mUserType;
	}

	public String getVcode() {
		return mVcode;
	}

	/**
	 * This getter and its setter keep the field's m prefix in their names, unlike the other
	 * accessors.
	 */
	public String getmCompanyAddress() {
		return mCompanyAddress;
	}

	public String getmFixedPhone() {
		return mFixedPhone;
	}

	public void setClientType(String s) {
		this.mClientType = s;
	}

	public void setContact(String s) {
		this.mContact = s;
	}

	public void setCuName(String s) {
		this.mCuName = s;
	}

	public void setDomicile(String s) {
		this.mDomicile = s;
	}

	public void setEmail(String s) {
		this.mEmail = s;
	}

	public void setEnableFeatureCode(int i) {
		this.mEnableFeatureCode = i;
	}

	public void setFeatureCode(String s) {
		this.mFeatureCode = s;
	}

	public void setPassword(String s) {
		this.mPassword = s;
	}

	public void setPhoneNum(String s) {
		this.mPhoneNum = s;
	}

	public void setPlainPwd(String s) {
		this.mPlainPwd = s;
	}

	public void setUserName(String s) {
		this.mUserName = s;
	}

	public void setUserType(int i) {
		this.mUserType = i;
	}

	public void setVcode(String s) {
		this.mVcode = s;
	}

	public void setmCompanyAddress(String s) {
		this.mCompanyAddress = s;
	}

	public void setmFixedPhone(String s) {
		this.mFixedPhone = s;
	}

	public SDKRegistInfo() {
	}

	/**
	 * Assigns the thirteen arguments, in order, to the matching fields; mEnableFeatureCode and
	 * mClientType keep their defaults of 0 and "3". Every argument except the fourth is a String,
	 * so passing two of them in the wrong order still compiles and silently stores values in the
	 * wrong fields.
	 */
	public SDKRegistInfo(String un, String pwd, String pp, int ut, String coact, String domi, String pn, String vc, String ca, String fp, String email, String fc,
			String cu) {
		this.mUserName = un;
		this.mPassword = pwd;
		this.mPlainPwd = pp;
		this.mUserType = ut;
		this.mContact = coact;
		this.mDomicile = domi;
		this.mPhoneNum = pn;
		this.mVcode = vc;
		this.mCompanyAddress = ca;
		this.mFixedPhone = fp;
		this.mEmail = email;
		this.mFeatureCode = fc;
		this.mCuName = cu;

	}
}
