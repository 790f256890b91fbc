/*
 * Static helpers collect device details: a hashed hardware fingerprint, a Base64 model name, the
 * active network type, a fixed version string and stream-to-text conversion. getHardwareCode
 * builds its fingerprint from Build.SERIAL, the telephony device ID and the CPU serial from
 * getCPUSerial. It hashes each one with MD5Util and then hashes their concatenation. The methods
 * share no state except the log tag.
 */
package com.hikvision.shipin7sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;

import org.apache.commons.lang3.StringUtils;

public class Utils {

	/**
	 * Scans at most 99 lines of /proc/cpuinfo for the first line containing "Serial" and returns
	 * the trimmed text after its first colon. If there is no colon, indexOf gives -1, so the
	 * substring starts at 0 and the whole trimmed line is returned. If no line matches or reading
	 * fails, the sixteen-zero default is returned.
	 */
	public static String getCPUSerial() {
		String str = "", cpuAddress = "0000000000000000";
		Process pp = null;
		InputStreamReader ir = null;
		LineNumberReader input = null;
		try {
			// 读取CPU信息
			pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			ir = new InputStreamReader(pp.getInputStream());
			input = new LineNumberReader(ir);
			for (int i = 1; i < 100; i++) {
				str = input.readLine();
				if (str == null) {
					break;
				}
				if (str.indexOf("Serial") > -1) {
					cpuAddress = StringUtils.substring(str,
							str.indexOf(":") + 1, str.length()).trim();
					break;
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// 关闭流
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (ir != null) {
				try {
					ir.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The child process is destroyed on every path once it has started, including after an
			// early break.
			if (pp != null) {
				pp.destroy();
			}

		}

		return cpuAddress;
	}

	/**
	 * Replaces each identifier with sixteen zeros when it is empty, "unknown" or "UNKNOWN", then
	 * hashes it. The three hashes are joined in the order serial, device ID, CPU serial and hashed
	 * again, so reordering them changes the result.
	 */
	public static String getHardwareCode(Context context) {
		String hardware_code = "0000000000000000";

		String android_os_Build_SERIAL = Build.SERIAL;

		if (StringUtils.isEmpty(android_os_Build_SERIAL)
				|| android_os_Build_SERIAL.equals("")
				|| android_os_Build_SERIAL.equals("unknown")
				|| android_os_Build_SERIAL.equals("UNKNOWN")) {

			android_os_Build_SERIAL = "0000000000000000";
		}
		LogUtils.debugLog(TAG, "android.os.Build.SERIAL:"
				+ android_os_Build_SERIAL);

		android_os_Build_SERIAL = MD5Util
				.md5Crypto(android_os_Build_SERIAL);

		LogUtils.debugLog(TAG, "android.os.Build.SERIAL:"
				+ android_os_Build_SERIAL);

		String deviceId = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

		if (StringUtils.isEmpty(deviceId) || deviceId.equals("")
				|| deviceId.equals("unknown") || deviceId.equals("UNKNOWN")) {
			deviceId = "0000000000000000";
		}

		LogUtils.debugLog(TAG, "deviceId:" + deviceId);

		deviceId = MD5Util.md5Crypto(deviceId);

		LogUtils.debugLog(TAG, "deviceId:" + deviceId);

		String cpu_serial = getCPUSerial();

		if (StringUtils.isEmpty(cpu_serial) || cpu_serial.equals("")
				|| cpu_serial.equals("unknown") || cpu_serial.equals("UNKNOWN")) {
			cpu_serial = "0000000000000000";
		}

		LogUtils.debugLog(TAG, cpu_serial);

		cpu_serial = MD5Util.md5Crypto(cpu_serial);

		LogUtils.debugLog(TAG, cpu_serial);

		StringBuffer sbHardwareCode = new StringBuffer();

		sbHardwareCode.append(android_os_Build_SERIAL).append(deviceId)
				.append(cpu_serial);

		hardware_code = MD5Util.md5Crypto(sbHardwareCode.toString());

		return hardware_code;
	}

	private static final String TAG = "Utils";

	/**
	 * A blank model becomes "unknow" before it is encoded. The catch falls back to the platform
	 * default charset.
	 */
	public static String getHardwareName() {
		String android_os_Build_MODEL = Build.MODEL;

		if (StringUtils.isEmpty(android_os_Build_MODEL)
				|| StringUtils.isBlank(android_os_Build_MODEL)) {
			android_os_Build_MODEL = "unknow";
		}

		LogUtils.debugLog(TAG, "getHardwareName:" + android_os_Build_MODEL);

		String keyName = "";
		try {
			keyName = Base64.encodeToString(
					android_os_Build_MODEL.getBytes("utf-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			keyName = Base64.encodeToString(android_os_Build_MODEL.getBytes(),Base64.NO_WRAP);;
		}
		return keyName;
	}


	/**
	 * Mobile networks report their subtype name, for example "LTE", and Wi-Fi reports its type
	 * name. A missing manager, no active network or any other type gives "UNKNOWN".
	 */
	public static String getTypeName(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					return info.getSubtypeName();
				}
				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					return info.getTypeName();
				}
				return "UNKNOWN";
			}
			return "UNKNOWN";
		}
		return "UNKNOWN";
	}

	public static String getVersionName(Context context) {
		return "1.8.8";
	}

	/**
	 * Uses the default charset. readLine drops line terminators, so "a\nb" becomes "ab". After an
	 * IOException or OutOfMemoryError, the text read so far is returned.
	 */
	public static String inputStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuffer sb = new StringBuffer();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
