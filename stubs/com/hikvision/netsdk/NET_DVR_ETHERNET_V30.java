// Stand-in for the Hikvision device network SDK (HCNetSDK): one network interface.
package com.hikvision.netsdk;

public class NET_DVR_ETHERNET_V30 {
    public NET_DVR_IPADDR struDVRIP = new NET_DVR_IPADDR();
}
