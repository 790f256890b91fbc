/*
 * Mutable bean describing one cloud-stored file: its name, size, channel, start and stop times,
 * index, status and type flags, identifiers and device serial. Every field has a plain getter and
 * setter except the stop time, whose getter fills in the current time when none has been set.
 * Times are Strings, and nothing here checks their format or that the stop time comes after the
 * start time.
 */
package com.hikvision.shipin7sdk;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SDKHikCloudFileInfo {
	
	private String fileName;
	
	private long fileSize;
	
	private int channelNo;
	
	private String startTime;
	
	private String stopTime;
	
	private String fileIndex;
	
	private int complete;
	
	private int locked;
	
	private int fileType;
	
	private int cloudType;
	
	private String fileId;
	
	private String ownerId;
	
	private String parentId;
	
	private String createTime;
	
	private String devSerial;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public int getChannelNo() {
		return channelNo;
	}

	public void setChannelNo(int channelNo) {
		this.channelNo = channelNo;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStopTime() {
		// A missing stop time is replaced by the current moment as fourteen digits, year first and
		// down to seconds. The value is written back to the field, so later calls return the same
		// time and do not read the clock again.
		if (stopTime==null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			// Calendar.getInstance uses the default time zone, so the generated stop time is
			// device-local time, not UTC.
			Calendar calendar = Calendar.getInstance();
			stopTime = sdf.format(calendar.getTime());
		}
		return stopTime;
	}

	/**
	 * Setting null here makes the next getStopTime call generate a fresh current time.
	 */
	public void setStopTime(String stopTime) {
		this.stopTime = stopTime;
	}

	public String getFileIndex() {
		return fileIndex;
	}

	public void setFileIndex(String fileIndex) {
		this.fileIndex = fileIndex;
	}

	public int getComplete() {
		return complete;
	}

	public void setComplete(int complete) {
		this.complete = complete;
	}

	public int getLocked() {
		return locked;
	}

	public void setLocked(int locked) {
		this.locked = locked;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public int getCloudType() {
		return cloudType;
	}

	public void setCloudType(int cloudType) {
		this.cloudType = cloudType;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDevSerial() {
		return devSerial;
	}

	public void setDevSerial(String devSerial) {
		this.devSerial = devSerial;
	}
}
