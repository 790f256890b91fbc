// Stand-in for the Hikvision device network SDK (HCNetSDK): DDNS query (types 2 and 4).
package com.hikvision.netsdk;

public class NET_DVR_QUERY_DDNS_COND {
    public byte[] szResolveSvrAddr = new byte[128], szDevNickName = new byte[64], szDevSerial = new byte[48], szClientVersion = new byte[64];
}
