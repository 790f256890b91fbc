/*
 * Describes a plan for one channel of a device: an actor, a sub serial, the channel, a defence
 * period, an enable flag and start and stop times. Each value is stored as given, and none is
 * checked against another.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class DefencePlan extends BaseInfo {
	private String actor;
	private String subSerial;
	private int channel;
	private String defencePeriod;
	private int enablePlan;
	/**
	 * Start and stop times are plain strings; nothing here parses them or compares them with each
	 * other.
	 */
	private String startTime;
	private String stopTime;

	public String getActor() {
		return actor;
	}

	public int getChannel() {
		return channel;
	}

	public String getDefencePeriod() {
		return defencePeriod;
	}

	public int getEnablePlan() {
		return enablePlan;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getStopTime() {
		return stopTime;
	}

	public String getSubSerial() {
		return subSerial;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setDefencePeriod(String defencePeriod) {
		this.defencePeriod = defencePeriod;
	}

	public void setEnablePlan(int enablePlan) {
		this.enablePlan = enablePlan;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStopTime(String stopTime) {
		this.stopTime = stopTime;
	}

	public void setSubSerial(String subSerial) {
		this.subSerial = subSerial;
	}

}
