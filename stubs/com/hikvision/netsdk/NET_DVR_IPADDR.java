// Stand-in for the Hikvision device network SDK (HCNetSDK): an IP address.
package com.hikvision.netsdk;

public class NET_DVR_IPADDR {
    public byte[] sIpV4 = new byte[16];
}
