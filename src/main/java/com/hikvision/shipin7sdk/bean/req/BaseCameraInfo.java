/*
 * Extends the shared client context with three values that pick out one camera: a device serial, a
 * camera id and a channel number.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class BaseCameraInfo extends BaseInfo {
	private String deviceSerial;
	private String cameraId;
	/**
	 * Stays 0 until setChannelNo is called, since nothing here assigns it at construction.
	 */
	private int channelNo;

	/**
	 * 设备唯一标识Id
	 *
	 * @return
	 */
	public String getCameraId() {
		return cameraId;
	}

	public int getChannelNo() {
		return channelNo;
	}

	/**
	 * 设备识别码
	 *
	 * @return
	 */
	public String getDeviceSerial() {
		return deviceSerial;
	}

	public void setCameraId(String cameraId) {
		this.cameraId = cameraId;
	}

	public void setChannelNo(int channelNo) {
		this.channelNo = channelNo;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

}
