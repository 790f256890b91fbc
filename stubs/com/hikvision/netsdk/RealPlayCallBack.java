// Stand-in for the Hikvision device network SDK (HCNetSDK): live stream callback (type 1 header, 2 data).
package com.hikvision.netsdk;

public interface RealPlayCallBack {
    void fRealDataCallBack(int handle, int dataType, byte[] data, int size);
}
