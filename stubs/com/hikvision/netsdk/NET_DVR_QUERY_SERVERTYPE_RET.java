// Stand-in for the Hikvision device network SDK (HCNetSDK): a server address and port.
package com.hikvision.netsdk;

public class NET_DVR_QUERY_SERVERTYPE_RET {
    public byte[] szSvrAddr = new byte[128];
    public int wSvrPort;
}
