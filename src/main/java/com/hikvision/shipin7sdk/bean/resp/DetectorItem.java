/*
 * Carries one detector channel record as a mutable bean. Each setter stores its argument unchanged
 * and the matching getter returns it, with no validation, no defaults beyond Java's zero and null,
 * and no links between fields.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class DetectorItem {
	private int channelNo;
	private String channelSerial;	// 通道序列号
	/**
	 * The int state and status fields hold raw codes that this class gives no range or meaning, so
	 * any value that is set is returned unchanged, including zero or a negative.
	 */
	private int channelState;
	private String channelType;
	private String channelTypeStr;
	/**
	 * Timestamps are kept as plain strings and never parsed here, so their format is whatever the
	 * caller stored.
	 */
	private String createTime;
	private String deviceSerial;
	/**
	 * extInt and extStr carry no rule here; until their setters run they read as 0 and null.
	 */
	private int extInt;
	private String extStr;
	/**
	 * id is set only through setId, and nothing here checks it for uniqueness across records.
	 */
	private int id;
	private int iwcStatus;
	private String location;
	private int olStatus;
	private String picPath;
	private String updateTime;
	private int uvStatus;
	private int zfStatus;
	
	public int getChannelNo() {
		return channelNo;
	}
	public String getChannelSerial() {
		return channelSerial;
	}
	public int getChannelState() {
		return channelState;
	}
	public String getChannelType() {
		return channelType;
	}
	public String getChannelTypeStr() {
		return channelTypeStr;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getDeviceSerial() {
		return deviceSerial;
	}
	public int getExtInt() {
		return extInt;
	}
	public String getExtStr() {
		return extStr;
	}
	public int getId() {
		return id;
	}
	public int getIwcStatus() {
		return iwcStatus;
	}
	public String getLocation() {
		return location;
	}
	public int getOlStatus() {
		return olStatus;
	}
	public String getPicPath() {
		return picPath;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public int getUvStatus() {
		return uvStatus;
	}
	public int getZfStatus() {
		return zfStatus;
	}
	public void setChannelNo(int channelNo) {
		this.channelNo = channelNo;
	}
	public void setChannelSerial(String channelSerial) {
		this.channelSerial = channelSerial;
	}
	public void setChannelState(int channelState) {
		this.channelState = channelState;
	}
	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}
	public void setChannelTypeStr(String channelTypeStr) {
		this.channelTypeStr = channelTypeStr;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}
	public void setExtInt(int extInt) {
		this.extInt = extInt;
	}
	public void setExtStr(String extStr) {
		this.extStr = extStr;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIwcStatus(int iwcStatus) {
		this.iwcStatus = iwcStatus;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setOlStatus(int olStatus) {
		this.olStatus = olStatus;
	}
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public void setUvStatus(int uvStatus) {
		this.uvStatus = uvStatus;
	}
	public void setZfStatus(int zfStatus) {
		this.zfStatus = zfStatus;
	}
}
