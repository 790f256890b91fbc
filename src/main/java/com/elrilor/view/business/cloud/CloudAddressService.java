/*
 * Resolves server and device addresses through the network SDK's NET_DVR_GetAddrInfoByServer call,
 * from a singleton that implements PlaybackController. A country ID kept in SettingsStore selects
 * a region: queryCountryServers asks the default center server for that region's DDNS and alarm
 * addresses, and ensureRegionServers caches them in fields and persists them. The DDNS device
 * queries and the push-server query build their requests from the cached DDNS address, so they
 * call ensureRegionServers first. IP-server queries instead use the address stored in the
 * DeviceConfig. Failures return false or null and record a code in ErrorMessages;
 * ensureRegionServers can also throw when no country is set.
 */
package com.elrilor.view.business.cloud;

import android.text.TextUtils;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CHECK_DDNS_RET;
import com.hikvision.netsdk.NET_DVR_QUERY_COUNTRYID_COND;
import com.hikvision.netsdk.NET_DVR_QUERY_COUNTRYID_RET;
import com.hikvision.netsdk.NET_DVR_QUERY_DDNS_COND;
import com.hikvision.netsdk.NET_DVR_QUERY_DDNS_RET;
import com.hikvision.netsdk.NET_DVR_QUERY_IPSERVER_COND;
import com.hikvision.netsdk.NET_DVR_QUERY_IPSERVER_RET;
import com.hikvision.netsdk.NET_DVR_QUERY_SERVERTYPE_COND;
import com.hikvision.netsdk.NET_DVR_QUERY_SERVERTYPE_RET;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.business.search.PlaybackController;
import com.elrilor.view.business.search.QueryRange;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.util.BufferUtil;
import com.elrilor.view.util.Logger;
import com.elrilor.view.util.NetworkUtil;
import com.elrilor.view.common.DdnsType;
import com.elrilor.view.common.DebugFlag;
import com.elrilor.view.common.Defaults;
import com.elrilor.view.common.DeviceStatus;
import com.elrilor.view.error.ErrorMessages;

import java.io.UnsupportedEncodingException;

public class CloudAddressService implements PlaybackController {
    private static PlaybackController instance = null;
    /**
     * Region DDNS and alarm addresses. Null or empty means ensureRegionServers must fetch them.
     * Both are mirrored in SettingsStore, which loadAddresses reads back.
     */
    private String ddnsServer = null;
    private String alarmServer = null;
    /**
     * The push address and port live only in memory and are never persisted; the port changes only
     * when fetchPushServer succeeds.
     */
    private String pushServer = null;
    private int pushPort = 0;

    /**
     * Caps every copy into the SDK's fixed-size byte buffers, so longer strings are cut off. For
     * example, a 40-byte address copied into a 32-byte field keeps only its first 32 bytes.
     */
    private int minLength(byte[] arr1, byte[] arr2) {
        return arr1.length < arr2.length ? arr1.length : arr2.length;
    }

    /**
     * Synchronized lazy creation, so every caller shares one instance and its cached addresses.
     */
    public static synchronized PlaybackController getInstance() {
        if (instance == null) {
            instance = new CloudAddressService();
        }

        return instance;
    }

    // 填充设备域名信息
    private void fillDdnsCond(NET_DVR_QUERY_DDNS_COND queryCond, DeviceConfig config) {
        // Requires ddnsServer to be non-null, which callers secure by running ensureRegionServers
        // first. The server address and version use the platform default charset; the domain is
        // encoded as GB2312.
        String userVersion = CustomApplication.getInstance().getAppInfo().getAppName() + CustomApplication.getInstance().getAppInfo().getVersionName();

        // 区域DDNS服务器地址
        int length = minLength(queryCond.szResolveSvrAddr, ddnsServer.getBytes());
        System.arraycopy(ddnsServer.getBytes(), 0, queryCond.szResolveSvrAddr, 0, length); // 待复制的对象数组中从0开始
        // 用户版本
        length = minLength(queryCond.szClientVersion, userVersion.getBytes());
        System.arraycopy(userVersion.getBytes(), 0, queryCond.szClientVersion, 0, length);

        // 设备域名信息
        byte[] domain = toGbkBytes(config.getDdnsDomain());
        // The same domain bytes fill both the nickname and the serial fields, each cut to its own
        // buffer length.
        length = minLength(queryCond.szDevNickName, domain);
        System.arraycopy(domain, 0, queryCond.szDevNickName, 0, length); // 设备域名名称
        length = minLength(queryCond.szDevSerial, domain);
        System.arraycopy(domain, 0, queryCond.szDevSerial, 0, length); // 设备域名序列号
    }

    // 填充设备域名信息
    private void fillIpServerCond(NET_DVR_QUERY_IPSERVER_COND queryCond, DeviceConfig config) {
        // IP服务器
        int length = minLength(queryCond.szResolveSvrAddr, config.getIpServerAddress().getBytes());
        // Unlike the DDNS fill, the resolve server and its port come from the DeviceConfig, so
        // this path needs no cached region server.
        System.arraycopy(config.getIpServerAddress().getBytes(), 0, queryCond.szResolveSvrAddr, 0, length); // IP服务器IP地址或域名
        queryCond.wResolveSvrPort = config.getIpServerPort(); // IP服务器端口

        // 设备域名信息
        byte[] domain = toGbkBytes(config.getDdnsDomain());
        length = minLength(queryCond.szDevNickName, domain);
        System.arraycopy(domain, 0, queryCond.szDevNickName, 0, length); // 设备域名名称
        length = minLength(queryCond.szDevSerial, domain);
        System.arraycopy(domain, 0, queryCond.szDevSerial, 0, length); // 设备域名序列号
    }

    private void fillServerTypeCond(NET_DVR_QUERY_SERVERTYPE_COND queryServerCond) {
        String userVersion = CustomApplication.getInstance().getAppInfo().getAppName() + CustomApplication.getInstance().getAppInfo().getVersionName();

        // DDNS服务器
        int length = minLength(queryServerCond.szSvrAddr, ddnsServer.getBytes());
        System.arraycopy(ddnsServer.getBytes(), 0, queryServerCond.szSvrAddr, 0, length);
        // Server type 6 is sent together with the cached DDNS address; fetchPushServer reads the
        // address and port from the reply.
        queryServerCond.wSvrType = 6;
        // 用户版本
        length = minLength(queryServerCond.szClientVersion, userVersion.getBytes());
        System.arraycopy(userVersion.getBytes(), 0, queryServerCond.szClientVersion, 0, length);
    }

    // 根据country查询Area对应的DDNS服务器与报警服务器，返回NET_DVR_QUERY_COUNTRYID_RET结构体
    private NET_DVR_QUERY_COUNTRYID_RET queryCountryServers(int countryValue) {
        // Always asks the fixed default server, not the cached region server, because this query
        // is what finds the region servers.
        String centerServerAddr = Defaults.defaultServer.getAddress(); // 默认DDNS服务器

        Logger.info("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE" + "countryValue: " + countryValue + "  centerServerAddr: " + centerServerAddr);

        // 操作参数
        String userVersion = CustomApplication.getInstance().getAppInfo().getAppName() + CustomApplication.getInstance().getAppInfo().getVersionName();
        NET_DVR_QUERY_COUNTRYID_COND paramIn = new NET_DVR_QUERY_COUNTRYID_COND();
        NET_DVR_QUERY_COUNTRYID_RET paramOut = new NET_DVR_QUERY_COUNTRYID_RET();

        // 中心DDNS服务器地址
        int length = minLength(paramIn.szSvrAddr, centerServerAddr.getBytes());
        System.arraycopy(centerServerAddr.getBytes(), 0, paramIn.szSvrAddr, 0, length);
        // 国家ID编号
        paramIn.wCountryID = (short) countryValue;
        // 用户版本
        length = minLength(paramIn.szClientVersion, userVersion.getBytes());
        System.arraycopy(userVersion.getBytes(), 0, paramIn.szClientVersion, 0, length);

        // 操作
        if (!HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(
                0,
                paramIn,
                paramOut)) {
            ErrorMessages.getInstance().setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
            paramOut = null;
        } else {
            Logger.info("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE" + " countryValue: " + countryValue + "  中心DDNS: " + centerServerAddr + " 区域DDNS地址: " + trimNul(new String(paramOut.szResolveSvrAddr)) + " 区域Alarm地址: " + trimNul(new String(paramOut.szAlarmSvrAddr)));
        }
        return paramOut;
    }

    // 从byte转换String时，数组后面未使用的部分以"\0"占位，实际处理时应去除
    private String trimNul(String s) {
        // Splitting at the first NUL keeps only the text before it; for example, "abc\0\0" becomes
        // "abc", and a string with no NUL comes back whole.
        return s.split("\0", 2)[0];
    }

    private boolean isDdnsType(DeviceConfig config) {
        // Access modes other than DDNS are rejected with 5607 before any network check.
        if (config.getAccessMode() != DdnsType.DDNS) {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }

        return true;
    }

    private byte[] toGbkBytes(String value) {
        byte[] result;
        try {
            // If GB2312 is unavailable, the default charset is used, so a byte array is still
            // returned.
            result = value.getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            result = value.getBytes();
            e.printStackTrace();
        }

        return result;
    }

    // 监测网络是否可用
    private boolean checkNetwork() {
        if (!NetworkUtil.isNetworkConnected()) {
            ErrorMessages.getInstance().setErrorCode(5600);
            return false; // 网络不可用
        }

        return true;
    }

    @Override
    public void setCountryId(int id) {
        // Only the ID is persisted. The cached region addresses are not cleared, so
        // ensureRegionServers keeps returning the old ones while both are non-empty.
        SettingsStore.getInstance().setCountryValue(id);
    }

    @Override
    public void setDdnsServer(String server) {
        // Updates the field and the persisted copy together, so loadAddresses restores the same
        // value.
        this.ddnsServer = server;
        SettingsStore.getInstance().setRegionDdnsAddr(ddnsServer);
    }

    // 获取对应区域的DDNS服务器与报警服务器
    @Override
    public synchronized boolean getRegionServers(int countryValue, QueryRange range) {
        boolean result = false;

        if (checkNetwork()) {

            // Unlike ensureRegionServers, country 0 is accepted here. Results go only into range
            // (start is the DDNS address, end is the alarm address) and do not touch the cached
            // fields.
            if (countryValue >= 0 && range != null) {
                NET_DVR_QUERY_COUNTRYID_RET paramOut = queryCountryServers(countryValue);
                if (paramOut != null) {
                    range.start = trimNul(new String(paramOut.szResolveSvrAddr));
                    range.end = trimNul(new String(paramOut.szAlarmSvrAddr));
                    result = true;
                }
            } else {
                // Reached for a negative country or a null range; a network failure instead
                // returns false with code 5600 from checkNetwork.
                ErrorMessages.getInstance().setErrorCode(5606);
            }
        }

        return result;
    }

    @Override
    public synchronized boolean checkDeviceStatus(DeviceConfig config) {
        // The order matters: the region server must be cached before fillDdnsCond reads
        // ddnsServer.
        if (!isDdnsType(config)) { // 参数错误
            return false;
        }

        if (!checkNetwork()) { // 网络不可用
            return false;
        }

        if (!ensureRegionServers()) { // 获取区域服务器
            return false;
        }

        // 操作参数
        NET_DVR_QUERY_DDNS_COND queryCond = new NET_DVR_QUERY_DDNS_COND();
        NET_DVR_CHECK_DDNS_RET checkRet = new NET_DVR_CHECK_DDNS_RET(); // 返回结构体

        // 填充设备域名信息
        fillDdnsCond(queryCond, config);
        // 操作
        if (!HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(
                4,
                queryCond,
                checkRet)) {
            Logger.info("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE" + " 检测设备失败， 错误码： " + HCNetSDK.getInstance().NET_DVR_GetLastError());
            ErrorMessages.getInstance().setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        } else {
            // 根据返回结构体填写视图
            Logger.info("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE" + " 设备区域： " + checkRet.wRegionID + "  设备状态: " + (int) checkRet.byDevStatus);
            DeviceStatus status = DeviceStatus.NORMAL;
            // Status bytes 0 to 3 map to the four DeviceStatus values; any other byte keeps the
            // NORMAL default.
            switch (checkRet.byDevStatus) {
                case 0:
                    status = DeviceStatus.NORMAL;
                    break;
                case 1:
                    status = DeviceStatus.UN_EXIST;
                    break;
                case 2:
                    status = DeviceStatus.OFFLINE;
                    break;
                case 3:
                    status = DeviceStatus.NOT_IN_CURRENT_AREA;
                    break;
            }
            // Status and region ID go into the config's view-mode and play-mode fields. True is
            // returned even when the device is offline or missing, because only the query itself
            // can fail.
            config.setViewMode(status); // 设备状态
            config.setPlayMode(checkRet.wRegionID); // 区域ID
        }

        return true;
    }

    @Override
    public void loadAddresses() {
        // Restores the addresses persisted by the setters and ensureRegionServers; the push server
        // is not restored.
        ddnsServer = SettingsStore.getInstance().getRegionDdnsAddr();
        alarmServer = SettingsStore.getInstance().getRegionAlarmAddr();
    }

    @Override
    public void setAlarmServer(String server) {
        this.alarmServer = server;
        SettingsStore.getInstance().setRegionAlarmAddr(alarmServer);
    }

    // 查询云域名设备信息
    @Override
    public synchronized boolean queryDdnsDevice(DeviceConfig config) {
        if (!isDdnsType(config)) {
            return false;
        }

        if (!checkNetwork()) {
            return false;
        }

        if (!ensureRegionServers()) {
            return false;
        }

        // 操作参数
        NET_DVR_QUERY_DDNS_COND paramIn = new NET_DVR_QUERY_DDNS_COND();
        NET_DVR_QUERY_DDNS_RET paramOut = new NET_DVR_QUERY_DDNS_RET();

        // 填充设备域名信息
        fillDdnsCond(paramIn, config);
        // 操作
        if (!HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(
                2,
                paramIn,
                paramOut)) {
            ErrorMessages.getInstance().setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }

        // 返回的结构体设置到参数config上
        String ip;
        // The IP bytes are trimmed by BufferUtil and then decoded as ASCII. A decoding failure
        // records 5608 and leaves the config untouched.
        byte[] arr = BufferUtil.trim(paramOut.szDevIP);
        try {
            ip = new String(arr, 0, arr.length, "ASCII");
        } catch (UnsupportedEncodingException e1) {
            ErrorMessages.getInstance().setErrorCode(5608);
            e1.printStackTrace();
            return false;
        }

        // Host and command port are written only after the query and the decoding have both
        // succeeded.
        int port = paramOut.wCmdPort;
        config.setServerHost(ip); // ip
        config.setServerPort(port); // 端口
        Logger.info("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE" + " DDNS设备" +
                "  ip: " + config.getServerHost() + " port: " + config.getServerPort());
        return true;
    }

    @Override
    public void setPushServer(String server) {
        // Only the address is stored. The port keeps its previous value, and nothing is persisted.
        this.pushServer = server;
    }

    // 获取区域DDNS服务器与区域报警服务器，若已有，则读取
    @Override
    public synchronized boolean ensureRegionServers() {
        // A fetch happens when either address is missing, and it then replaces both. For example,
        // a cached DDNS address with an empty alarm address still triggers a full query.
        if (TextUtils.isEmpty(ddnsServer) || TextUtils.isEmpty(alarmServer)) {

            if (!checkNetwork()) { // 网络不可用
                return false;
            }

            // 读取country值
            if (!hasCountry()) {
                // A country value of 0 or below throws instead of returning false, so a country
                // must be chosen before this runs.
                throw new RuntimeException("country not selected");
            }

            int value = SettingsStore.getInstance().getCountryValue();
            NET_DVR_QUERY_COUNTRYID_RET paramOut = queryCountryServers(value);
            if (paramOut == null) {
                return false;
            }

            this.ddnsServer = trimNul(new String(paramOut.szResolveSvrAddr));
            this.alarmServer = trimNul(new String(paramOut.szAlarmSvrAddr));

            // Persisting lets loadAddresses restore both addresses later without another query.
            SettingsStore.getInstance().setRegionDdnsAddr(ddnsServer);
            SettingsStore.getInstance().setRegionAlarmAddr(alarmServer);

            Logger.info("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE" + " 区域DDNS服务器: " + ddnsServer + " 区域报警服务器: " + alarmServer);
        } else {
            Logger.info("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE" + " 区域DDNS服务器: " + ddnsServer + " 区域报警服务器: " + alarmServer);
        }
        return true;
    }

    @Override
    public boolean queryIpServerDevice(DeviceConfig config) {
        // Only IPSERVER mode is accepted. No region server is needed, and unlike the DDNS queries
        // this method is not synchronized.
        if (config.getAccessMode() != DdnsType.IPSERVER) {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }

        if (!checkNetwork()) {
            return false;
        }

        NET_DVR_QUERY_IPSERVER_COND paramIn = new NET_DVR_QUERY_IPSERVER_COND();
        NET_DVR_QUERY_IPSERVER_RET paramOut = new NET_DVR_QUERY_IPSERVER_RET();

        fillIpServerCond(paramIn, config);
        // Query type 6 is tried first and type 7 only if it fails. When both fail, the recorded
        // error is the one left by the second call.
        if (!HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(
                6,
                paramIn,
                paramOut) &&
                !HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(
                        7,
                        paramIn,
                        paramOut)) {
            ErrorMessages.getInstance().setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }

        // 返回的结构体设置到参数config上
        String ip;
        // Decoding and writing back follow queryDdnsDevice: trim, ASCII decode, 5608 on failure,
        // then host and port.
        byte[] arr = BufferUtil.trim(paramOut.szDevIP);
        try {
            ip = new String(arr, 0, arr.length, "ASCII");
        } catch (UnsupportedEncodingException e1) {
            ErrorMessages.getInstance().setErrorCode(5608);
            e1.printStackTrace();
            return false;
        }

        int port = paramOut.wCmdPort;
        config.setServerHost(ip); // ip
        config.setServerPort(port); // 端口
        Logger.info("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE" + " IPServer设备" +
                "  ip: " + config.getServerHost() + " port: " + config.getServerPort());
        return true;
    }

    @Override
    public synchronized boolean fetchPushServer() {
        // A cached address returns at once, even when it came from setPushServer and pushPort is
        // still 0.
        if (!TextUtils.isEmpty(pushServer)) {
            return true;
        }

        if (!checkNetwork()) {
            return false;
        }

        // Only the DDNS address is checked, since fillServerTypeCond reads just that one;
        // ensureRegionServers may still refetch both addresses.
        if (TextUtils.isEmpty(ddnsServer)) {
            if (!ensureRegionServers()) {
                return false;
            }
        }

        NET_DVR_QUERY_SERVERTYPE_COND paramIn = new NET_DVR_QUERY_SERVERTYPE_COND();
        NET_DVR_QUERY_SERVERTYPE_RET paramOut = new NET_DVR_QUERY_SERVERTYPE_RET();

        fillServerTypeCond(paramIn); // 填充服务器类型信息
        // 操作
        if (!HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(
                1,
                paramIn,
                paramOut)) {
            ErrorMessages.getInstance().setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }

        // 操作成功相关参数
        this.pushServer = trimNul(new String(paramOut.szSvrAddr));
        this.pushPort = paramOut.wSvrPort;
        Logger.info("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE" + " 区域推送服务器地址： " + pushServer + " 区域推送服务器端口： " + pushPort);
        return true;
    }

    @Override
    public String getDdnsServer() {
        // With the test debug flag on, a fixed test host replaces the cached value; the field and
        // its persisted copy are unaffected.
        if (DebugFlag.TEST_DDNS_ADDRESS.isEnabled()) {
            return "testhk1.ys7.com";
        }

        return ddnsServer;
    }

    @Override
    public String getAlarmServer() {
        // Same debug override as getDdnsServer, with its own test host.
        if (DebugFlag.TEST_DDNS_ADDRESS.isEnabled()) {
            return "testhk2.ys7.com";
        }

        return alarmServer;
    }

    @Override
    public String getPushServer() {
        return pushServer;
    }

    @Override
    public int getPushPort() {
        return pushPort;
    }

    @Override
    public boolean hasCountry() {
        // Zero counts as no country here, although getRegionServers accepts it.
        return SettingsStore.getInstance().getCountryValue() > 0;
    }

    @Override
    public int getCountryId() {
        return SettingsStore.getInstance().getCountryValue();
    }
}
