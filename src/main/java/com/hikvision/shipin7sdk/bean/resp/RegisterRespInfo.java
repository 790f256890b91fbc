/*
 * Bean carrying a single username string, with one getter and one setter.
 */
package com.hikvision.shipin7sdk.bean.resp;

/**
 * register
 *
 */
public class RegisterRespInfo {
	String username;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
