/*
 * Identifies a push message by device serial, channel, alarm type and start time, on top of the
 * shared client context.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class DelPushMsg extends BaseInfo {

	private String serial;
	/**
	 * Channel and alarm type read 0 until their setters run.
	 */
	private int channelNo;
	private int alarmType;
	private String startTime;

	public int getAlarmType() {
		return alarmType;
	}

	public int getChannelNo() {
		return channelNo;
	}

	public String getSerial() {
		return serial;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}

	public void setChannelNo(int channelNo) {
		this.channelNo = channelNo;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
