/*
 * Lets a StreamConfig read compression settings by forwarding each GetCompressInfoImpl call to
 * CompressConfigManager.getCompressInfo with the stored device and channel. The call returns 0 or
 * an error code. The channelNo argument is ignored; the stored channel decides what is read.
 */
package com.elrilor.view.business.compress;

import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;
import com.mobile.streamconfig.IGetCompressInfo;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.LocalChannel;

class CompressInfoCallback implements IGetCompressInfo
{
    final CompressConfigManager owner;
    final DeviceConfig device;
    final LocalChannel channel;

    CompressInfoCallback(CompressConfigManager owner, DeviceConfig device, LocalChannel channel)
    {
        this.owner = owner;
        this.device = device;
        this.channel = channel;
    }

    @Override
    public int GetCompressInfoImpl(int channelNo, NET_DVR_COMPRESSIONCFG_V30 compressionCfg)
    {
        return owner.getCompressInfo(device, channel, compressionCfg);
    }
}
