package com.elrilor.view.common;

/**
 * Class contains default static values for the application.
 * 
 */
public class Defaults {

	// the DDNS server used by default
	public static final DdnsServer defaultServer = DdnsServer.HIK_ONLINE_DDNS;

	// default GUI theme
	public static final Theme defaultTheme = Theme.NORMAL;

	//default DDNS type
	public static final DdnsType defaultDdnsType = DdnsType.DDNS;
}
