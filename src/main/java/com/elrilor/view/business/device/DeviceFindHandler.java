/*
 * Turns device-discovery callbacks into DeviceEntry results for the configurator's listener. A
 * device is kept only if it has a serial and an IPv4 address, a port from 1 to 65535, a result
 * code of 1, 2 or 4, and an address that passes the configurator's isValidIp. Kept devices are
 * delivered under the configurator's lock.
 */
package com.elrilor.view.business.device;

import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.SADP_DEVICE_INFO;
import com.elrilor.view.business.search.DeviceEntry;
import com.elrilor.view.util.BufferUtil;

class DeviceFindHandler implements DeviceFindCallBack {
    final OneStepWifiConfigurator manager;

    /**
     * Constructor.
     *
     * @param manager Configuration manager.
     */
    DeviceFindHandler(OneStepWifiConfigurator manager) {
        this.manager = manager;
    }

    @Override
    public void fDeviceFindCallBack(SADP_DEVICE_INFO deviceInfo) {
        byte[] serial = BufferUtil.trim(deviceInfo.szSerialNO);
        byte[] ip = BufferUtil.trim(deviceInfo.szIPv4Address);
        int port = deviceInfo.dwPort;
        int result = deviceInfo.iResult;

        // Example: a port of 0 or 70000 is dropped, and so is result code 3, before any string is
        // built.
        if (
                null != serial &&
                        null != ip &&
                        port >= 1 &&
                        port <= 0xffff &&
                        (1 == result || 2 == result || 4 == result)
                ) {
            String strSerial = new String(serial);
            String strIp = new String(ip);

            if (manager.isValidIp(strIp)) {
                DeviceEntry entry = new DeviceEntry();
                entry.name = strIp;
                entry.serial = strSerial;
                entry.index = port;

                // The lock is also taken by setListener, so the listener cannot be replaced during
                // delivery; with no listener set, the entry is discarded.
                synchronized (manager.lock) {
                    if (null != manager.listener) {
                        manager.listener.onResult(entry);
                    }
                }
            }
        }
    }
}
