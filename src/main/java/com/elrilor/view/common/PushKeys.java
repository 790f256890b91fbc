package com.elrilor.view.common;

/**
 * Keys used for push notification data.
 * 
 */
public class PushKeys {
	public static String keyMessage = "message";
	public static String keyExt = "ext";
	public static String keyFrom = "from";
	public static String keyCollapse = "collapse_key";
}
