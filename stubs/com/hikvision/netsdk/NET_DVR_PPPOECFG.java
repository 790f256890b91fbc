// Stand-in for the Hikvision device network SDK (HCNetSDK): PPPoE settings.
package com.hikvision.netsdk;

public class NET_DVR_PPPOECFG {
    public NET_DVR_IPADDR struPPPoEIP = new NET_DVR_IPADDR();
}
