/*
 * Callback that DeviceManager.renameChannel invokes with the renamed local channel.
 */
package com.elrilor.view.core.api;

import com.elrilor.view.entity.channel.LocalChannel;

/**
 * 本地设备通道名称变化回调
 */
public interface DeviceEventListener {
    void onDeviceEvent(LocalChannel channel);
}
