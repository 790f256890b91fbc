// Stand-in for the Hikvision device network SDK (HCNetSDK): what to play live: channel and link mode (bit 31 = sub stream).
package com.hikvision.netsdk;

public class NET_DVR_CLIENTINFO {
    public int lChannel, lLinkMode;
    public String sMultiCastIP;
}
