/*
 * Request bean for registering an account: credentials, user type, contact and address details, an
 * SMS code, feature-code settings and a customer name, each with a getter and a setter. Unlike the
 * other beans in this package, every String field here starts as an empty string and every int as
 * 0, so a field that is never set still reads as non-null.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class RestRegistInfo extends BaseInfo{
	/**
	 * 用户名
	 */
	 protected String userName="";
	/**
	 * 密码
	 */
	 protected String password="";
	/**
	 * 用户类型:1，普通用户；2，企业用户
	 */
	protected int userType= 0;
	/**
	 * 邮箱
	 */
	private String email="";
	/**
	 * 联系人
	 */
	private String contact="";
	/**
	 * 安防地址
	 */
	private String domicile="";
	/**
	 * 手机号码
	 */
	private String phoneNumber="";
	/**
	 * 短信验证码
	 */
	private String smsCode="";
	/**
	 * 公司地址
	 */
	private String companyAddress="";
	/**
	 * 固定电话
	 */
	private String fixedPhone="";
	/**
	 * 是否添加特征码：1，添加；0，不添加
	 */
	private int enableFeatureCode=0;
	/**
	 * 你的特征码
	 */
	private String featureCode="";
	/**
	 * 客户名称
	 */
	private String cuName="";
	/**
	 * Getters return the stored field directly; with no setter call they yield the initial empty
	 * string or 0 rather than null.
	 */
	public String getCompanyAddress() {
		return companyAddress;
	}
	public String getContact() {
		return contact;
	}
	public String getCuName() {
		return cuName;
	}
	public String getDomicile() {
		return domicile;
	}
	public String getEmail() {
		return email;
	}
	public int getEnableFeatureCode() {
		return enableFeatureCode;
	}
	public String getFeatureCode() {
		return featureCode;
	}
	public String getFixedPhone() {
		return fixedPhone;
	}
	public String getPassword() {
		return password;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public String getSmsCode() {
		return smsCode;
	}
	/**
	 * userName, password and userType are protected rather than private, so subclasses can read
	 * and write them without going through these accessors.
	 */
	public String getUserName() {
		return userName;
	}
	/**
	 * Reads as 0 until setUserType is called, which is neither of the values 1 and 2 listed for
	 * this field.
	 */
	public int getUserType() {
		return userType;
	}
	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public void setCuName(String cuName) {
		this.cuName = cuName;
	}
	public void setDomicile(String domicile) {
		this.domicile = domicile;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * Stores the flag as given; nothing here ties it to featureCode, so a caller that sets 1 must
	 * also set the code itself.
	 */
	public void setEnableFeatureCode(int enableFeatureCode) {
		this.enableFeatureCode = enableFeatureCode;
	}
	public void setFeatureCode(String featureCode) {
		this.featureCode = featureCode;
	}
	public void setFixedPhone(String fixedPhone) {
		this.fixedPhone = fixedPhone;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	
	
}
