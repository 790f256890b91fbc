// Stand-in for the Hikvision device network SDK (HCNetSDK): one IP channel of an NVR.
package com.hikvision.netsdk;

public class NET_DVR_IPCHANINFO {
    public byte byEnable;
}
