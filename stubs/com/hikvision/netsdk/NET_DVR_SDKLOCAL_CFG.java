// Stand-in for the Hikvision device network SDK (HCNetSDK): local SDK settings.
package com.hikvision.netsdk;

public class NET_DVR_SDKLOCAL_CFG {
    public byte byEnableAbilityParse, byCompatibleType;
    public byte[] byProtectKey = new byte[128];
}
