package com.elrilor.view.common;

/**
 * Enum to represent one of three possible actions to a devices data.
 * 
 */
public enum EditAction {

	// Creating a device
	CREATE,

	// Modify the attributes on a device
	MODIFY,

	// Clear the device
	CLEAR

}
