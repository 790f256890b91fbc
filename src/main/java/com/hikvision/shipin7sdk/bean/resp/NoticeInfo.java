/*
 * Serializable bean for a notice: an int type, a text string and two URL strings, with getters and
 * setters.
 */
package com.hikvision.shipin7sdk.bean.resp;

import java.io.Serializable;

public class NoticeInfo implements Serializable{

	/**
	 * An explicit serialVersionUID stops Java serialization from computing one from the class
	 * shape; changing it makes older serialized copies fail to load.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * These defaults of 0 and null match what Java would assign anyway.
	 */
	private int infoType = 0;
	private String infoContant = null;
	private String url1 = null;
	private String url2 = null;
	
	

	public String getInfoContant() {
		return infoContant;
	}
	public int getInfoType() {
		return infoType;
	}
	public String getUrl1() {
		return url1;
	}
	public String getUrl2() {
		return url2;
	}
	public void setInfoContant(String infoContant) {
		this.infoContant = infoContant;
	}
	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}
	public void setUrl1(String url1) {
		this.url1 = url1;
	}
	public void setUrl2(String url2) {
		this.url2 = url2;
	}
}
