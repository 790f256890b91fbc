/*
 * Request bean describing one message reply to save for a device: the sender's type and name, the
 * content type, an audio duration, a messageId and the device serial, on top of BaseInfo.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class SaveLeaveReply extends BaseInfo {
	/**
	 * 发出方式，1表示手机app发出，4表示N1发出
	 */
	private int senderType;
	/**
	 * 留言者名称
	 */
	private String senderName;
	/**
	 * 留言内容类型，1(文字)、9(图片)、11（音频），目前只提供这3种格式的上传支持
	 */
	private int contentType;
	/**
	 * 音频持续时间，单位毫秒
	 */
	private int duration;
	/**
	 * 保存成功后返回给留言箱的文件名，对于文字类型，可为空
	 */
	private String messageId;
	/**
	 * 设备序列号
	 */
	private String deviceSerial;

	public int getContentType() {
		return contentType;
	}

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public int getDuration() {
		return duration;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getSenderName() {
		return senderName;
	}

	public int getSenderType() {
		return senderType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

	/**
	 * Stored as given, in milliseconds per the field comment; a 3.5 s clip is 3500, and an int
	 * holds up to 2147483647 ms, about 24.8 days.
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * May stay null for text content, as the field comment allows.
	 */
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setSenderType(int senderType) {
		this.senderType = senderType;
	}

}
