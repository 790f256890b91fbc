/*
 * Records a device serial, the NAT types of the device and the client, an interaction type, an
 * error code and a detail string. It does not extend BaseInfo, so no session or client fields come
 * with it.
 */
package com.hikvision.shipin7sdk.bean.req;

public class InfoPlay {
	private String deviceSerial;
	private int deviceNatType;
	private int clientNatType;
	private String detail;
	/**
	 * errorCode is a String while the NAT and interaction types are ints, and those ints read 0
	 * until set.
	 */
	private String errorCode;
	private int interactiveType;

	public int getClientNatType() {
		return clientNatType;
	}

	public String getDetail() {
		return detail;
	}

	public int getDeviceNatType() {
		return deviceNatType;
	}

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public int getInteractiveType() {
		return interactiveType;
	}

	public void setClientNatType(int clientNatType) {
		this.clientNatType = clientNatType;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setDeviceNatType(int deviceNatType) {
		this.deviceNatType = deviceNatType;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setInteractiveType(int interactiveType) {
		this.interactiveType = interactiveType;
	}

}
