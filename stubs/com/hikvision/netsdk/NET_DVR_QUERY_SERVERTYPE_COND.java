// Stand-in for the Hikvision device network SDK (HCNetSDK): server query by type (type 1).
package com.hikvision.netsdk;

public class NET_DVR_QUERY_SERVERTYPE_COND {
    public byte[] szSvrAddr = new byte[128], szClientVersion = new byte[64];
    public int wSvrType;
}
