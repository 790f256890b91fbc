// Stand-in for the Hikvision device network SDK (HCNetSDK): region server query by country (type 0).
package com.hikvision.netsdk;

public class NET_DVR_QUERY_COUNTRYID_COND {
    public int wCountryID;
    public byte[] szSvrAddr = new byte[128], szClientVersion = new byte[64];
}
