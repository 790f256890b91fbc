/*
 * Server and region settings plus device status queries. The DDNS, alarm and push servers and the
 * country id each have a setter and a getter. getRegionServers takes a QueryRange, and the status,
 * DDNS and IP-server queries take a DeviceConfig and return a boolean.
 */
package com.elrilor.view.business.search;

import com.elrilor.view.entity.DeviceConfig;

public interface PlaybackController {
    void setDdnsServer(String path);

    void setAlarmServer(String name);

    void setPushServer(String url);

    void setCountryId(int mode);

    boolean getRegionServers(int display, QueryRange query);

    boolean checkDeviceStatus(DeviceConfig config);

    boolean queryDdnsDevice(DeviceConfig config);

    void loadAddresses();

    boolean ensureRegionServers();

    boolean fetchPushServer();

    boolean hasCountry();

    String getDdnsServer();

    int getPushPort();

    int getCountryId();

    boolean queryIpServerDevice(DeviceConfig config);

    String getAlarmServer();

    String getPushServer();
}
