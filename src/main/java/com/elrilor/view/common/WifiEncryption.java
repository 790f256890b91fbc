package com.elrilor.view.common;

/**
 * Enum of WIFI encryption types.
 */
public enum WifiEncryption {

	// WEP protocol
	WEP,

	// WPA protocol
	WPA,

	// No encryption
	NONE;
}
