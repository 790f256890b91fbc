/*
 * Plain holder for one outgoing request: an id, URL, method, credentials and a body, all stored as
 * strings with no checks. Each field stays null until its setter is called.
 */
package com.elrilor.view.ui.control.devices.config.entity;

public class RequestInfo {
	
	private String mRequestId;
	private String mUrl;
	private String mMethod;
	private String mUsername;
	private String mPassword;
	private String mData;

	public String getData() {
		return mData;
	}

	public String getMethod() {
		return mMethod;
	}

	public String getPassword() {
		return mPassword;
	}

	/**
	 * The getter is spelled getRequestID while the setter is setRequestId; both use the same
	 * field.
	 */
	public String getRequestID() {
		return mRequestId;
	}

	public String getUrl() {
		return mUrl;
	}

	public String getUsername() {
		return mUsername;
	}

	/**
	 * Stores the body as given; a null body is kept as null.
	 */
	public void setData(String data) {
		this.mData = data;
	}

	public void setMethod(String method) {
		this.mMethod = method;
	}

	public void setPassword(String password) {
		this.mPassword = password;
	}

	public void setRequestId(String requestId) {
		this.mRequestId = requestId;
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}

	public void setUsername(String username) {
		this.mUsername = username;
	}

}
