/*
 * Request bean describing one uploaded file linked to an alarm: creation time, device serial, file
 * id, file type, sender type and size, on top of BaseInfo.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class UploadFilesToR1 extends BaseInfo {
	/**
	 * 告警信息创建时间 格式：yyyy-MM-dd HH:mm:ss
	 */
	private String createTime;
	/**
	 * 设备序列号
	 */
	private String deviceSerial;
	/**
	 * 文件id
	 */
	private String fileId;
	/**
	 * 文件扩展名，即文件类型
	 */
	private int fileType;
	/**
	 * 发出方类型
	 */
	private String senderType;
	/**
	 * 文件大小
	 */
	private long length;

	public String getCreateTime() {
		return createTime;
	}

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public String getFileId() {
		return fileId;
	}

	public int getFileType() {
		return fileType;
	}

	public long getLength() {
		return length;
	}

	public String getSenderType() {
		return senderType;
	}

	/**
	 * Stored as given; the field comment expects yyyy-MM-dd HH:mm:ss text, but nothing here parses
	 * or checks that format.
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	/**
	 * length is a long, so values above 2147483647 fit, unlike the int fileSize in CloudFile.
	 */
	public void setLength(long length) {
		this.length = length;
	}

	public void setSenderType(String senderType) {
		this.senderType = senderType;
	}

}
