/*
 * Identifies one push alarm by device serial, channel, alarm type and alarm start time, on top of
 * the shared client context.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class MarkPushAlarmRead extends BaseInfo {
	private String deviceSerial;
	private int channelNo;
	private int alarmType;
	/**
	 * The start time is an unparsed string, and channelNo and alarmType read 0 until they are set.
	 */
	private String alarmStartTime;

	public String getAlarmStartTime() {
		return alarmStartTime;
	}

	public int getAlarmType() {
		return alarmType;
	}

	public int getChannelNo() {
		return channelNo;
	}

	/**
	 * 设备序列号
	 * 
	 * @return
	 */
	public String getDeviceSerial() {
		return deviceSerial;
	}

	public void setAlarmStartTime(String alarmStartTime) {
		this.alarmStartTime = alarmStartTime;
	}

	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}

	public void setChannelNo(int channelNo) {
		this.channelNo = channelNo;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

}
