// Stand-in for the Hikvision one-step Wi-Fi configuration SDK: Wi-Fi facts read from Android's WifiManager.
package com.hikvision.wifi.configuration;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class BaseUtil {
    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** The network mask of the Wi-Fi link as a dotted address ("255.255.255.0" when unknown). */
    public static String getMaskIpAddress(Context context) {
        DhcpInfo dhcp = wifi(context).getDhcpInfo();
        int m = dhcp == null ? 0 : dhcp.netmask;
        if (m == 0) return "255.255.255.0";
        return (m & 0xFF) + "." + (m >> 8 & 0xFF) + "." + (m >> 16 & 0xFF) + "." + (m >>> 24);
    }

    public static String getWifiSSID(Context context) {
        WifiInfo info = wifi(context).getConnectionInfo();
        return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
    }
}
