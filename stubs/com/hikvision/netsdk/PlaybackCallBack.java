// Stand-in for the Hikvision device network SDK (HCNetSDK): playback stream callback (type 1 header, 2 data).
package com.hikvision.netsdk;

public interface PlaybackCallBack {
    void fPlayDataCallBack(int handle, int dataType, byte[] data, int size);
}
