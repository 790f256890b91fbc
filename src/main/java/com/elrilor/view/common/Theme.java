package com.elrilor.view.common;

/**
 * An enum storing color based themes for the app.
 * 
 */
public enum Theme {

	// default theme
	DEFAULT,

	// Normal color theme
	NORMAL,

	// Blue color theme
	BULE,

	// Green color theme
	GREEN,

	// OEM color 3 theme
	OEM3,

	// blue with normal
	BULE_AND_NORMAL,

	// green with normal
	GREEN_AND_NORMAL,
	
	// blue-black with normal
	BLUE_BLACK_AND_NORMAL,
	
	// oem color3 with normal
	OEM3_AND_NORMAL

}
