/*
 * Mutable bean for a single LeaveItem record: device name and serial, sender, message id, times
 * kept as strings, a picture URL and several int codes, each with a plain getter and setter pair.
 * No method validates or converts its input, so whatever the caller stores is returned unchanged.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class LeaveItem {

	/**
	 * Int fields start at the default 0 until set, so an unset code cannot be told apart from a
	 * stored 0.
	 */
	private int contentType;
	/**
	 * Times are held as raw strings; nothing here parses or checks them, so callers must agree on
	 * the format themselves.
	 */
	private String createTime;
	private String deviceName;
	private String deviceSerial;
	private int duration;
	/**
	 * intRev and strRev are an int and a String with no logic attached; both are only stored and
	 * returned.
	 */
	private int intRev;
	private int isDeviceDel;
	private String messageId;
	private int msgDirection;
	private String msgPicUrl;
	private String senderName;
	private int senderType;
	private int status;
	private String strRev;
	private String updateTime;
	public int getContentType() {
		return contentType;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public String getDeviceSerial() {
		return deviceSerial;
	}
	public int getDuration() {
		return duration;
	}
	public int getIntRev() {
		return intRev;
	}
	public int getIsDeviceDel() {
		return isDeviceDel;
	}
	public String getMessageId() {
		return messageId;
	}
	public int getMsgDirection() {
		return msgDirection;
	}
	public String getMsgPicUrl() {
		return msgPicUrl;
	}
	public String getSenderName() {
		return senderName;
	}
	public int getSenderType() {
		return senderType;
	}
	public int getStatus() {
		return status;
	}
	public String getStrRev() {
		return strRev;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public void setIntRev(int intRev) {
		this.intRev = intRev;
	}
	public void setIsDeviceDel(int isDeviceDel) {
		this.isDeviceDel = isDeviceDel;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public void setMsgDirection(int msgDirection) {
		this.msgDirection = msgDirection;
	}
	public void setMsgPicUrl(String msgPicUrl) {
		this.msgPicUrl = msgPicUrl;
	}
	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}
	public void setSenderType(int senderType) {
		this.senderType = senderType;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setStrRev(String strRev) {
		this.strRev = strRev;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
