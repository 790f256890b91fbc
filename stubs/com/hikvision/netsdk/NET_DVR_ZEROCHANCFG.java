// Stand-in for the Hikvision device network SDK (HCNetSDK): zero-channel settings (config 1102).
package com.hikvision.netsdk;

public class NET_DVR_ZEROCHANCFG {
    public byte byEnable;
}
