/*
 * Pairs a device serial with an int enable flag over the shared client context; enable reads 0
 * until setEnable runs.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class CloudSwitch extends BaseInfo {
	private String deviceSerial;
	private int enable;

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public int getEnable() {
		return enable;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

}
