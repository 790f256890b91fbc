/*
 * Records a device serial, an int operation type and a detail string. It does not extend BaseInfo,
 * unlike the request beans, so it carries no session or client fields.
 */
package com.hikvision.shipin7sdk.bean.req;

public class InfoDevOp {
	private String deviceSerial;
	private int operationType;
	private String detail;

	public String getDetail() {
		return detail;
	}

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public int getOperationType() {
		return operationType;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}

}
