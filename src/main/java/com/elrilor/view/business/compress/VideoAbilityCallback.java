/*
 * Lets a StreamConfig fetch ability XML by forwarding each GetVideoAbilityImpl call to
 * CompressConfigManager.getVideoAbility for the stored device and channel. The result is null on
 * failure. The channelNo argument is not used.
 */
package com.elrilor.view.business.compress;

import com.mobile.streamconfig.IGetVideoAbility;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.LocalChannel;

class VideoAbilityCallback implements IGetVideoAbility
{
    final CompressConfigManager owner;
    final DeviceConfig device;
    final LocalChannel channel;

    VideoAbilityCallback(CompressConfigManager owner, DeviceConfig device, LocalChannel channel)
    {
        this.owner = owner;
        this.device = device;
        this.channel = channel;
    }

    @Override
    public String GetVideoAbilityImpl(int channelNo)
    {
        return owner.getVideoAbility(device, channel);
    }
}
