/*
 * Holds one public static boolean flag, false by default, writable by any code.
 */
package com.elrilor.view.common;

public class LogSwitch {

	public static boolean debugEnabled = false;
}
