/*
 * Lets a StreamConfig write compression settings by forwarding each SetCompressInfoImpl call to
 * CompressConfigManager.setCompressInfo with the stored device and channel. The call returns 0 or
 * an error code. The channelNo argument is ignored in favour of the stored channel.
 */
package com.elrilor.view.business.compress;

import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;
import com.mobile.streamconfig.ISetCompressInfo;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.LocalChannel;

class SetCompressInfoCallback implements ISetCompressInfo
{
    final CompressConfigManager owner;
    final DeviceConfig device;
    final LocalChannel channel;

    SetCompressInfoCallback(CompressConfigManager owner, DeviceConfig device, LocalChannel channel)
    {
        this.owner = owner;
        this.device = device;
        this.channel = channel;
    }

    @Override
    public int SetCompressInfoImpl(int channelNo, NET_DVR_COMPRESSIONCFG_V30 compressInfo)
    {
        return owner.setCompressInfo(device, channel, compressInfo);
    }
}
