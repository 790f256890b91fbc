/*
 * Serial-keyed device operations: a search returning the SDK's SearchDevice, add with a verify
 * code, delete, and a typed refresh.
 */
package com.elrilor.view.business.search;

import com.hikvision.shipin7sdk.bean.resp.SearchDevice;

/**
 * 搜索设备
 */
public interface DeviceSearcher {
    SearchDevice searchBySerial(String serial);

    boolean addCamera(String serial, String verifyCode);

    boolean deleteDevice(String serial);

    void refreshDevices(boolean freshResult, String type);
}
