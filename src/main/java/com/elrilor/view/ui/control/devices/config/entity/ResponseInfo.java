/*
 * Plain holder for one reply: the id of the request it answers, a numeric status, a status text
 * and a body. The status code reads 0 until it is set, and the strings read null.
 */
package com.elrilor.view.ui.control.devices.config.entity;

public class ResponseInfo {

	private  String mRequestId;
	
	private int mStatusCode;
	
	private String mStatusString;
	
	private String mData;

	public String getData() {
		return mData;
	}

	public String getRequestId() {
		return mRequestId;
	}

	public int getStatusCode() {
		return mStatusCode;
	}

	public String getStatusString() {
		return mStatusString;
	}

	public void setData(String data) {
		this.mData = data;
	}

	/**
	 * Stores the id as given, so a reply can be paired with the request that carried the same id.
	 */
	public void setRequestId(String requestId) {
		this.mRequestId = requestId;
	}

	public void setStatusCode(int statusCode) {
		mStatusCode = statusCode;
	}

	public void setStatusString(String statusString) {
		mStatusString = statusString;
	}

}
