/*
 * Device and token storage operations with boolean results: token register and unregister, adding
 * and removing devices, DDNS deletion and clearing, plus a device sync that returns nothing.
 */
package com.elrilor.view.business.search;

import com.elrilor.view.entity.DeviceConfig;

public interface LocalStore {
    boolean registerToken(String key);

    boolean addDevice(DeviceConfig config);

    boolean deleteFromDdns(DeviceConfig config);

    boolean removeDevice(DeviceConfig config);

    boolean unregisterToken(String name);

    boolean clearDdns(String name);

    void syncDevices();
}
