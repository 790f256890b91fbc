// Stand-in for the Hikvision device network SDK (HCNetSDK): video parameters of one stream.
package com.hikvision.netsdk;

public class NET_DVR_COMPRESSION_INFO_V30 {
    public byte byResolution;
    public int dwVideoFrameRate, dwVideoBitrate;
}
