/*
 * Runnable that passes one device to its owner's syncChannelNames, on whatever thread runs the
 * task.
 */
package com.elrilor.view.business.device;

import com.elrilor.view.entity.DeviceConfig;

class LoginTask implements Runnable {
    LocalDeviceBusiness owner;
    
    DeviceConfig device = null;
    
    LoginTask(LocalDeviceBusiness owner, DeviceConfig device) {
        this.owner = owner;
        this.device = device;
    }
    
    @Override
    public void run() {
        owner.syncChannelNames(device);
    }
}
