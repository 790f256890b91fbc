// Stand-in for the Hikvision device network SDK (HCNetSDK): IP server query (types 6 and 7).
package com.hikvision.netsdk;

public class NET_DVR_QUERY_IPSERVER_COND {
    public byte[] szResolveSvrAddr = new byte[128], szDevNickName = new byte[64], szDevSerial = new byte[48];
    public int wResolveSvrPort;
}
