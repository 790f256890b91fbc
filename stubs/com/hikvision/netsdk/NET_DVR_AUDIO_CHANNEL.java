// Stand-in for the Hikvision device network SDK (HCNetSDK): a talk channel.
package com.hikvision.netsdk;

public class NET_DVR_AUDIO_CHANNEL {
    public int dwChannelNum;
}
