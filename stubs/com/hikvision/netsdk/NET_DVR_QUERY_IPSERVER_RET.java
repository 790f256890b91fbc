// Stand-in for the Hikvision device network SDK (HCNetSDK): address of an IP-server recorder.
package com.hikvision.netsdk;

public class NET_DVR_QUERY_IPSERVER_RET {
    public byte[] szDevIP = new byte[128];
    public int wCmdPort;
}
