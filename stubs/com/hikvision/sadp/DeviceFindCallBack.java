// Stand-in for the Hikvision SADP LAN discovery SDK: called from the discovery thread for each change.
package com.hikvision.sadp;

public interface DeviceFindCallBack {
    void fDeviceFindCallBack(SADP_DEVICE_INFO info);
}
