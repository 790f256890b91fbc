/*
 * Contract for devices found by LAN search, kept as ChannelConfig records that can be added,
 * updated, checked, removed or cleared.
 */
package com.elrilor.view.manager.api;

import com.elrilor.view.entity.ChannelConfig;

import java.util.ArrayList;

/**
 * 局域网搜索到的设备记录接口
 */
public interface FavoriteRepository {
    ArrayList<ChannelConfig> getItems();
    void addItem(ChannelConfig item);
    void clearItems();
    boolean updateItem(ChannelConfig item);
    void removeItem(ChannelConfig item);
    boolean containsItem(ChannelConfig item);
}
