// Stand-in for the Hikvision device network SDK (HCNetSDK): region DDNS and alarm servers.
package com.hikvision.netsdk;

public class NET_DVR_QUERY_COUNTRYID_RET {
    public byte[] szResolveSvrAddr = new byte[128], szAlarmSvrAddr = new byte[128];
}
