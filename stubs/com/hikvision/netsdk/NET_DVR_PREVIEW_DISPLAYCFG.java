// Stand-in for the Hikvision device network SDK (HCNetSDK): preview display settings with the fisheye mount type (config 3211).
package com.hikvision.netsdk;

public class NET_DVR_PREVIEW_DISPLAYCFG {
    public byte byMountType;
}
