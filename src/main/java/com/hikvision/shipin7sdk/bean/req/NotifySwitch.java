/*
 * Request bean pairing a device serial with one notification setting, where reqType picks the
 * setting and status gives its value. Both ints read as 0 until set, and the comments list 0 as a
 * valid value for each.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class NotifySwitch extends BaseInfo {
	// 0：推送，1：侦码，2：全部
	private int reqType;
	/**
	 * 设备序列号
	 */
	private String serial;
	/**
	 * 设置值，1：启用，0：不启用
	 */
	private int status;

	public int getReqType() {
		return reqType;
	}

	public String getSerial() {
		return serial;
	}

	public int getStatus() {
		return status;
	}

	public void setReqType(int reqType) {
		this.reqType = reqType;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
