/*
 * Contract for the channels remembered per window: counting, adding, finding, replacing the whole
 * list, and removing by object, name, network id or all at once; DeviceManager calls
 * removeChannelById with a device id.
 */
package com.elrilor.view.manager.api;

import com.elrilor.view.entity.MemoryChannel;

import java.util.ArrayList;

/**
 * 已选择通道（各窗口记住的通道）管理接口
 */
public interface ChannelManager {
    int getChannelCount();
    boolean removeChannelById(long networkId);
    boolean addChannel(MemoryChannel channel);
    boolean removeChannelsByName(String name);
    boolean replaceChannels(ArrayList<MemoryChannel> channels);
    boolean removeNamedChannels();
    boolean deleteChannel(MemoryChannel channel);
    boolean clearChannels();
    boolean removeChannel(MemoryChannel channel);
    MemoryChannel findChannel(MemoryChannel matched);
    ArrayList<MemoryChannel> getChannels();
}
