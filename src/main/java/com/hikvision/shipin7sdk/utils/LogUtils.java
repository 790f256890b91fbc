/*
 * Logs via android.util.Log: debug lines only while Shipin7NetSDK.DEBUG is true, and error lines
 * always.
 */
package com.hikvision.shipin7sdk.utils;

import android.util.Log;

import com.hikvision.shipin7sdk.Shipin7NetSDK;

public class LogUtils {

	public static void debugLog(String tag, String msg) {
		if (Shipin7NetSDK.DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void errorLog(String tag, String msg) {
		Log.e(tag, msg);
	}
}
