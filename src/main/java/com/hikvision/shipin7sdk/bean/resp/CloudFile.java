/*
 * Response bean describing one cloud-stored file: its device serial and channel, cloud type, id,
 * name, size, file type, creation time, and start and stop times, with plain accessors.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class CloudFile {
	/**
	 * 监控点编号
	 */
	private int channelNo;
	/**
	 * 类型
	 */
	private int cloudType;
	/**
	 * 创建时间：yyyy-MM-dd HH:mm:ss
	 */
	private String createTime;
	/**
	 * 文件id
	 */
	private String fileId;
	/**
	 * 文件名称
	 */
	private String fileName;
	/**
	 * 文件大小
	 */
	private int fileSize;
	/**
	 * 文件类型：1、图片，2、视频
	 */
	private int fileType;
	/**
	 * 设备序列号
	 */
	private String serial;
	/**
	 * 开始时间之前的毫秒数
	 */
	private String startTime;
	/**
	 * 结束时间之前的毫秒数
	 */
	private String stopTime;


	public int getChannelNo() {
		return channelNo;
	}

	public int getCloudType() {
		return cloudType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getFileId() {
		return fileId;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * fileSize is an int, so it holds at most 2147483647; UploadFilesToR1 uses a long length
	 * instead.
	 */
	public int getFileSize() {
		return fileSize;
	}

	public int getFileType() {
		return fileType;
	}

	public String getSerial() {
		return serial;
	}

	/**
	 * startTime and stopTime hold millisecond counts as Strings, so arithmetic needs
	 * Long.parseLong first; for example, a stop of 61000 minus a start of 1000 gives 60000 ms, one
	 * minute.
	 */
	public String getStartTime() {
		return startTime;
	}

	public String getStopTime() {
		return stopTime;
	}

	public void setChannelNo(int channelNo) {
		this.channelNo = channelNo;
	}

	public void setCloudType(int cloudType) {
		this.cloudType = cloudType;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStopTime(String stopTime) {
		this.stopTime = stopTime;
	}

}
