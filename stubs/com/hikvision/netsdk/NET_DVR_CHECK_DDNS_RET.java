// Stand-in for the Hikvision device network SDK (HCNetSDK): state of a DDNS recorder: 0 normal, 1 unknown, 2 offline.
package com.hikvision.netsdk;

public class NET_DVR_CHECK_DDNS_RET {
    public byte byDevStatus;
    public int wRegionID;
}
