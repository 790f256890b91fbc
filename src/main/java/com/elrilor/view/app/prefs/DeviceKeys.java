/*
 * Holds the preference file name and key strings for device entries, plus a singleton that reads
 * and writes the last registration mode in the private "devicemanager" preferences file. The
 * singleton has no context of its own, so setContext must run before setLastRegMode or
 * getLastRegMode, or they throw a NullPointerException on the null context.
 */
package com.elrilor.view.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrilor.view.common.DdnsServer;
import com.elrilor.view.common.DdnsType;
import com.elrilor.view.common.Defaults;

public class DeviceKeys {
    /**
     * These names are public and static but not final, so any code can reassign them; the reads
     * and writes below use whatever value they hold at call time.
     */
    public static String devicemanagerPrefs = "devicemanager";

    public static String lastRegModeKey = "device_lastregmode";
    public static String addDeviceKey = "adddevice";
    public static String serialNoKey = "device_serialno";
    public static String deviceIdKey = "device_id";
    public static String deviceNameKey = "device_name";
    public static String regModeKey = "device_regmode";
    public static String deviceIpKey = "device_ip";
    public static String ddnsAddressKey = "device_ddnsaddress";
    public static String ddnsMarkerKey = "device_ddnsmarker";
    public static String devicePortKey = "device_port";
    public static String ddnsPortKey = "device_ddnsport";
    public static String usernameKey = "device_username";
    public static String passwordKey = "device_password";
    public static String channelCountKey = "device_channelcount";
    public static String ipChannelCountKey = "device_ipchannelcount";
    public static String zeroChannelCountKey = "device_zerochannelcount";

    private static DeviceKeys instance = null;
    private Context context = null;

    private DeviceKeys() {

    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the instance is never
     * reset.
     */
    public static synchronized DeviceKeys getInstance() {
        if (instance == null) {
            instance = new DeviceKeys();
        }
        return instance;
    }

    public void setLastRegMode(int mode) {
        SharedPreferences prefs = context.getSharedPreferences(devicemanagerPrefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(lastRegModeKey, mode);
        editor.apply();
    }


    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * With no stored mode, the result is the default DDNS type's code, or the IP_DOMAIN code if
     * the default server is NO_DDNS. The contains check and the getInt default give that same
     * fallback.
     */
    public int getLastRegMode() {
        SharedPreferences prefs = context.getSharedPreferences(devicemanagerPrefs, Context.MODE_PRIVATE);
        int defaultDdnsType = Defaults.defaultDdnsType.getCode();
        if (Defaults.defaultServer == DdnsServer.NO_DDNS) {
            defaultDdnsType = (DdnsType.IP_DOMAIN.getCode());
        }

        return prefs.contains(lastRegModeKey) ? prefs.getInt(lastRegModeKey, defaultDdnsType) : defaultDdnsType;
    }
}
