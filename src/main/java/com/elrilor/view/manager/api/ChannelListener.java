/*
 * Callback that DeviceManager.updateChannel invokes with the channel after saving it.
 */
package com.elrilor.view.manager.api;

import com.elrilor.view.entity.channel.LocalChannel;

/**
 * 本地设备通道更新回调
 */
public interface ChannelListener {
    void onEvent(LocalChannel channel);
}
