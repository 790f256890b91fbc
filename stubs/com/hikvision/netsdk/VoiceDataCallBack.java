// Stand-in for the Hikvision device network SDK (HCNetSDK): voice talk callback (audio from the recorder).
package com.hikvision.netsdk;

public interface VoiceDataCallBack {
    void fVoiceDataCallBack(int handle, byte[] data, int size, int flag);
}
