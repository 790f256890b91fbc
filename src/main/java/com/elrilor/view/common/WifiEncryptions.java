package com.elrilor.view.common;

/**
 * Names of the WIFI encryption types.
 */
public class WifiEncryptions {

	public static final String[] encryptionNames = { "WEP", "WPA/WPA2", "NONE" };

}
