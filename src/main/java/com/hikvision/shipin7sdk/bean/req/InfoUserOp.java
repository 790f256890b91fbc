/*
 * Pairs a device serial with an int operation type, without the BaseInfo client context that the
 * request beans carry.
 */
package com.hikvision.shipin7sdk.bean.req;

public class InfoUserOp {
	private String deviceSerial;
	private int operationType;

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public int getOperationType() {
		return operationType;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}

}
