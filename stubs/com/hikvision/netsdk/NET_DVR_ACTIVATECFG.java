// Stand-in for the Hikvision device network SDK (HCNetSDK): activation request.
package com.hikvision.netsdk;

public class NET_DVR_ACTIVATECFG {
    public byte[] sPassword = new byte[16];
}
