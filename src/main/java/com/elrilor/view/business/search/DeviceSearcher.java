package com.elrilor.view.business.search;

import com.hikvision.shipin7sdk.bean.resp.SearchDevice;

/**
 * 搜索设备
 */
public interface DeviceSearcher {
    SearchDevice findDevice(String serial);

    boolean matches(String serial, String verifyCode);

    boolean hasDevice(String serial);

    void search(boolean freshResult, String type);
}
