/*
 * Describes a paged query for the cloud files of one device channel, limited to a time range and
 * filtered by a file type. Each field is set through its setter.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class GetCloudFiles extends BaseInfo {
	private String deviceSerial;
	private int channelNo;
	/**
	 * The time range is kept as two unparsed strings, so their format is whatever the caller
	 * supplies.
	 */
	private String startTime;
	private String endTime;
	/**
	 * pageStart and pageSize are plain ints with no bounds checks; both read 0 until set, as do
	 * channelNo and fileType.
	 */
	private int pageStart;
	private int pageSize;
	private int fileType;

	public int getChannelNo() {
		return channelNo;
	}

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getFileType() {
		return fileType;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getPageStart() {
		return pageStart;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setChannelNo(int channelNo) {
		this.channelNo = channelNo;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPageStart(int pageStart) {
		this.pageStart = pageStart;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
