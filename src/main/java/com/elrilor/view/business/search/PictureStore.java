package com.elrilor.view.business.search;

import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.ChannelBase;
import com.elrilor.view.entity.channel.LocalChannel;

public interface PictureStore {
    boolean setPosition(ChannelBase channel, int pos);

    int findIndex(ChannelBase channel);

    int getIndex(ChannelBase channel);

    boolean exists(DeviceConfig device, LocalChannel channel);

    void discard(LocalChannel channel);

    boolean isStored(LocalChannel channel);

    void save(DeviceConfig device, LocalChannel channel);

    boolean removeAt(ChannelBase channel, int pos);

    boolean remove(LocalChannel channel);

    void clear();
}
