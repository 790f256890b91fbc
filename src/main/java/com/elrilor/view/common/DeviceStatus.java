package com.elrilor.view.common;

/**
 * Enum represents the connection status of device.
 * 
 */
public enum DeviceStatus {

	// device normal
	NORMAL,

	// device not exist
	UN_EXIST,

	// device offline
	OFFLINE,

	// device not in current area,
	NOT_IN_CURRENT_AREA
}
