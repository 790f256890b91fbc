/*
 * Request bean holding user profile fields on top of BaseInfo: category, nickname, contact, mobile
 * and fixed phone, email, location and company address. Each getter returns its field and each
 * setter stores its argument as given, with no checks.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class ModifyUserInfo extends BaseInfo {
	/**
	 * category is a primitive int, so an unset value reads as 0, while every String field here
	 * reads as null until set.
	 */
	private int category;
	private String companyAddress;

	private String contact;

	private String email;

	/**
	 * Kept apart from phone: the two setters write different fields, so each must be filled on its
	 * own.
	 */
	private String fixedPhone;

	private String location;

	private String nickName;

	private String phone;

	public int getCategory() {
		return category;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public String getContact() {
		return contact;
	}

	public String getEmail() {
		return email;
	}

	public String getFixedPhone() {
		return fixedPhone;
	}

	public String getLocation() {
		return location;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhone() {
		return phone;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFixedPhone(String fixedPhone) {
		this.fixedPhone = fixedPhone;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
