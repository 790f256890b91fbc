/*
 * Channel and stream configuration operations. setChannelNo and setChannelNoUnchecked share a
 * signature: each takes a channel and a position. Stream parameters are fetched and pushed per
 * LocalChannel, video ability and stream config creation also take the device, and
 * refreshAllStreamConfigs takes no arguments.
 */
package com.elrilor.view.business.search;

import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.ChannelBase;
import com.elrilor.view.entity.channel.LocalChannel;

public interface PictureStore {
    boolean setChannelNo(ChannelBase channel, int pos);

    int getDeviceKind(ChannelBase channel);

    int getStreamType(ChannelBase channel);

    boolean loadVideoAbility(DeviceConfig device, LocalChannel channel);

    void disableSubStream(LocalChannel channel);

    boolean fetchStreamParameter(LocalChannel channel);

    void createStreamConfig(DeviceConfig device, LocalChannel channel);

    boolean setChannelNoUnchecked(ChannelBase channel, int pos);

    boolean pushStreamParameter(LocalChannel channel);

    void refreshAllStreamConfigs();
}
