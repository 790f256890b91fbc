/*
 * Reports network state in several ways: resolving a host name to an IP string, whether a
 * connection or Wi-Fi is up, and a small numeric code for the connection type. The connection
 * checks share the ConnectivityManager from ConnectivityHelper, while the type code fetches its
 * own from the application context and returns -1 when anything is missing.
 */
package com.elrilor.view.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elrilor.view.app.ConnectivityHelper;
import com.elrilor.view.app.CustomApplication;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 用于判断设备网络状态的工具类 可以判断移动数据和WIFI的连接状态
 * 
 */
public class NetworkUtil {

	/**
	 * 获取指定域名的IP地址字符串，如www.baidu.com，会先去掉http://前缀
	 * 
	 * @param host
	 * @return 解析失败时返回null
	 */
	public static String resolveHost(String host) {
		String ip = null;
		if (host != null) {
			// 先尝试去掉HTTP
			host = host.replace("http://", "");
		} else {
			return null;
		}

		try {
			// getByName can block on a DNS query, though a literal IP string comes straight back
			// without one.
			InetAddress inetAddress = InetAddress.getByName(host);
			if (inetAddress != null) {
				ip = inetAddress.getHostAddress();
			}

		} catch (UnknownHostException e) {
			// Only UnknownHostException is caught; ip then stays null, and null is logged and
			// returned.
			e.printStackTrace();
		}

		Logger.info("getInetAddress", "ip=" + ip);
		return ip;
	}

	/**
	 * 检测APP运行环境的网络是否已经连接, 该接口会检测所有网络连接方式只要有一个开通就返回TRUE<br/>
	 * 需要ACCESS_NETWORK_STATE权限
	 */
	public static boolean isNetworkConnected() {
		ConnectivityManager connectivityManager = ConnectivityHelper
				.getInstance().getConnectivityManager();
		// getActiveNetworkInfo returns null when there is no default network, which falls through
		// to false.
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null) {

			Logger.info("NetStatusUtil",
					"网络连接状态： " + activeNetInfo.isConnected());

			if (activeNetInfo.isConnected())
				return true;
		}

		return false;
	}

	/**
	 * 检测APP运行时设备是否已经连接了WiFi，不管现在是否能上网，需要ACCESS_NETWORK_STATE权限
	 */
	public static boolean isWifiConnected() {

		ConnectivityManager easyConnectivity = ConnectivityHelper.getInstance()
				.getConnectivityManager();
		// Asks about the Wi-Fi network by type, so it reports Wi-Fi as connected even when another
		// network is the active one.
		NetworkInfo wifiInfo = easyConnectivity
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiInfo != null) {
			NetworkInfo.State state = wifiInfo.getState();
			if (NetworkInfo.State.CONNECTED == state)
				return true;
		}

		return false;
	}

	/**
	 * 用于获取网络连接类型<br>
	 * -1：没有网络或未知 1：cmnet网络 2：其他移动网络 3：WIFI网络
	 */
	public static int getNetworkType() {
		int netType = -1;
		ConnectivityManager connectivityManager = (ConnectivityManager) CustomApplication
				.getInstance().getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return netType;
		}
		@SuppressWarnings("deprecation")
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			return netType;
		}
		int nType = networkInfo.getType();
		// Example: a mobile network whose extra info is "CMNET" in any case gives 1, any other APN
		// name gives 2, and missing extra info gives -1. Wi-Fi gives 3, and any other type, such
		// as Ethernet, stays -1.
		if (nType == ConnectivityManager.TYPE_MOBILE) {
			if (networkInfo.getExtraInfo() != null) {
				if (networkInfo.getExtraInfo().toLowerCase().equals("cmnet")) {
					netType = 1;
				} else {
					netType = 2;
				}
			} else {
				netType = -1;
			}
		} else if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = 3;
		}
		return netType;
	}
}
