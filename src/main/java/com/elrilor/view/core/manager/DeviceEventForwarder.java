/*
 * Forwards DeviceManager device events to CloudMessageManager, which updates the URL of messages
 * that match the event's channel name and number.
 */
package com.elrilor.view.core.manager;

import com.elrilor.view.core.api.DeviceEventListener;
import com.elrilor.view.entity.channel.LocalChannel;

class DeviceEventForwarder implements DeviceEventListener {

    final CloudMessageManager owner;

    DeviceEventForwarder(CloudMessageManager cloudMessageManager) {
        this.owner = cloudMessageManager;
    }

    @Override
    public void onDeviceEvent(LocalChannel channel) {
        owner.updateDeviceMessage(channel);
    }

}
