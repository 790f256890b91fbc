// Stand-in for the Hikvision device network SDK (HCNetSDK): exception callback.
package com.hikvision.netsdk;

public interface ExceptionCallBack {
    void fExceptionCallBack(int type, int userID, int handle);
}
