// Stand-in for the EZVIZ cloud streaming client SDK (CASClient): stream data (type 1 header, 2 data) and messages of a session.
package com.dalsabex.CASClient;

public interface CASClientCallback {
    void onMessageCallBack(int handle, int message, int datatype, int subdatatype, int recvd, int lost);

    void onP2PStatus(int handle, int status);

    void onDataCallBack(int handle, int userData, int datatype, byte[] data, int len);
}
