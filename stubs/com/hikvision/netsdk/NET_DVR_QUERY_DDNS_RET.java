// Stand-in for the Hikvision device network SDK (HCNetSDK): address of a DDNS recorder.
package com.hikvision.netsdk;

public class NET_DVR_QUERY_DDNS_RET {
    public byte[] szDevIP = new byte[128];
    public int wCmdPort;
}
