/*
 * Response bean grouping one device with its list of cameras. The setter keeps the given list
 * reference, so later changes to that list show through the getter.
 */
package com.hikvision.shipin7sdk.bean.resp;

import java.util.List;

public class AddData {
	private List<CameraItem> cameraItems;
	private DeviceItem deviceItem;

	public List<CameraItem> getCameraItems() {
		return cameraItems;
	}

	public DeviceItem getDeviceItem() {
		return deviceItem;
	}

	public void setCameraItems(List<CameraItem> cameraItems) {
		this.cameraItems = cameraItems;
	}

	public void setDeviceItem(DeviceItem deviceItem) {
		this.deviceItem = deviceItem;
	}

}
