// Stand-in for the Hikvision device network SDK (HCNetSDK): analog and IP channel enable flags of one group of 64 channels (config 1062).
package com.hikvision.netsdk;

public class NET_DVR_IPPARACFG_V40 {
    public byte[] byAnalogChanEnable = new byte[64];
    public NET_DVR_IPCHANINFO[] struIPChanInfo = new NET_DVR_IPCHANINFO[64];

    public NET_DVR_IPPARACFG_V40() {
        for (int i = 0; i < 64; i++) struIPChanInfo[i] = new NET_DVR_IPCHANINFO();
    }
}
