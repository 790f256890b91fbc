// Stand-in for the stream configuration library (com.mobile.streamconfig): writes the compression config of a channel; 0 or an error code.
package com.mobile.streamconfig;

import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;

public interface ISetCompressInfo {
    int SetCompressInfoImpl(int channelNo, NET_DVR_COMPRESSIONCFG_V30 compressInfo);
}
