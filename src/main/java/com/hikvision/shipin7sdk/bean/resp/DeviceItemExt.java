/*
 * Holds a device's extension values as a bean. DeviceItem keeps one as deviceItemExt, and this
 * class's toString supplies that field's text in DeviceItem.toString.
 */
package com.hikvision.shipin7sdk.bean.resp;

/**
 * 设备扩展类
 *
 */
public class DeviceItemExt {
	private int onlinePlan;
	private String onlineTimeBegin;
	private String onlineTimeEnd;
	private String onlineWeek;
	private String subSerial;
	
	public int getOnlinePlan() {
		return onlinePlan;
	}
	public String getOnlineTimeBegin() {
		return onlineTimeBegin;
	}
	public String getOnlineTimeEnd() {
		return onlineTimeEnd;
	}
	public String getOnlineWeek() {
		return onlineWeek;
	}
	public String getSubSerial() {
		return subSerial;
	}
	public void setOnlinePlan(int onlinePlan) {
		this.onlinePlan = onlinePlan;
	}
	public void setOnlineTimeBegin(String onlineTimeBegin) {
		this.onlineTimeBegin = onlineTimeBegin;
	}
	public void setOnlineTimeEnd(String onlineTimeEnd) {
		this.onlineTimeEnd = onlineTimeEnd;
	}
	public void setOnlineWeek(String onlineWeek) {
		this.onlineWeek = onlineWeek;
	}
	public void setSubSerial(String subSerial) {
		this.subSerial = subSerial;
	}
	
	/**
	 * Only subSerial has a colon after its label; the other labels run straight into their values,
	 * so an onlinePlan of 2 prints as "onlinePlan2".
	 */
	@Override
	public String toString() {
	   return "subSerial:"+subSerial+"\n"+
	    		"onlinePlan"+onlinePlan+"\n"+
	    		"onlineTimeBegin"+onlineTimeBegin+"\n"+
	    		"onlineTimeEnd"+onlineTimeEnd+"\n"+
	    		"onlineWeek"+onlineWeek;
	}
}
