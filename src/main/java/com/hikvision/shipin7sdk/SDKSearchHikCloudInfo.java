/*
 * Plain public-field query for cloud files, naming a device, file name, time range, type, channel
 * and paging values.
 */
package com.hikvision.shipin7sdk;

public class SDKSearchHikCloudInfo {
	public String deviceSerial;
	public String filename;
	public String startTime;
	public String endTime;
	public int fileType;
	public int channelNo;
	public int pageStart;
	public int pageSize;
}
