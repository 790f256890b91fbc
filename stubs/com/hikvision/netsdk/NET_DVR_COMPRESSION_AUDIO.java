// Stand-in for the Hikvision device network SDK (HCNetSDK): audio encoding of the talk channel.
package com.hikvision.netsdk;

public class NET_DVR_COMPRESSION_AUDIO {
    public byte byAudioEncType, byAudioSamplingRate, byAudioBitRate;
}
