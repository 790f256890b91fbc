/*
 * Callback that DeviceManager.updateDevice invokes with the saved device when its name changed.
 */
package com.elrilor.view.core.api;

import com.elrilor.view.entity.DeviceConfig;

/**
 * 本地设备名称变化回调
 */
public interface SystemEventListener {
    void onSystemEvent(DeviceConfig device);
}
