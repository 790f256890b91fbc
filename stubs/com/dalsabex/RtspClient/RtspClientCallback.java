// Stand-in for the EZVIZ RTSP client SDK (RtspClient): stream data (type 1 header, 2 data) and messages of an engine.
package com.dalsabex.RtspClient;

public interface RtspClientCallback {
    void onMessageCallBack(int handle, int message, int datatype, int subdatatype, int datalen);

    void onDataCallBack(int handle, int datatype, byte[] data, int datalen, int tStamp, int sFlags, int iFrmRate);
}
