/*
 * Exposes a UserDto's email, index code and phone; AccountManager compares these with the stored
 * username to tell whether another user has logged in.
 */
package com.elrilor.view.business.cas;

import com.hikvision.shipin7sdk.bean.resp.UserDto;

/**
 * 用户信息
 */
public class UserInfoWrapper {

	private UserDto userDto = null;
	public UserInfoWrapper(UserDto toGetEmail){
		this.userDto = toGetEmail;
	}

	public String getEmail() {
		return this.userDto.getEmail();
	}

	public String getIndexCode() {
		return this.userDto.getIndexCode();
	}

	public String getPhone() {
		return this.userDto.getPhone();
	}
}
