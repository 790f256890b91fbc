/*
 * Request bean adding a camera ID and a new name to BaseDevInfo; both are Strings and read as null
 * until set.
 */
package com.hikvision.shipin7sdk.bean.req;

public class UpdateCameraName extends BaseDevInfo {
	// 监控点ID
	private String cameraId;
	/**
	 * 名称
	 */
	private String name;

	public String getCameraId() {
		return cameraId;
	}

	public String getName() {
		return name;
	}

	public void setCameraId(String cameraId) {
		this.cameraId = cameraId;
	}

	public void setName(String name) {
		this.name = name;
	}
}
