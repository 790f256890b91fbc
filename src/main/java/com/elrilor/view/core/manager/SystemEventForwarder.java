/*
 * Forwards DeviceManager system events to CloudMessageManager, which sets the image URL of
 * messages whose summary matches the device subtitle.
 */
package com.elrilor.view.core.manager;

import com.elrilor.view.core.api.SystemEventListener;
import com.elrilor.view.entity.DeviceConfig;

class SystemEventForwarder implements SystemEventListener {
    final CloudMessageManager owner;

    SystemEventForwarder(CloudMessageManager cloudMessageManager) {
        this.owner = cloudMessageManager;
    }

    @Override
    public void onSystemEvent(DeviceConfig device) {
        owner.updateSystemMessage(device);
    }
}
