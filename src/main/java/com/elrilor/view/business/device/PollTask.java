package com.elrilor.view.business.device;

import com.elrilor.view.business.cloud.CloudAddressService;
import com.elrilor.view.common.DdnsType;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.entity.DeviceConfig;

/**
 * Walks every device from DeviceManager and calls loginAndRefresh on the owner for each device in
 * the selected access-mode group. A true result is followed by loginAsync and then scheduleLogout.
 * ddnsOnly selects either the DDNS devices or all the others, and also which stop flag is checked.
 */
class PollTask implements Runnable {
    LocalDeviceBusiness owner;
    
    boolean ddnsOnly = false;
    
    PollTask(LocalDeviceBusiness owner, boolean ddnsOnly) {
        this.owner = owner;
        this.ddnsOnly = ddnsOnly;
    }
    
    @Override
    public void run() {
        // DDNS polling depends on region servers, so if ensureRegionServers fails no device is
        // visited.
        if (ddnsOnly && !CloudAddressService.getInstance().ensureRegionServers()) {
            return;
        }
        for (DeviceConfig device : DeviceManager.getInstance()
                .getDevices()) {
            if (ddnsOnly) {
                // Checked before each device, so a stop set mid-loop ends the pass at the next
                // device instead of after the whole list.
                if (owner.ddnsPollStopped) {
                    return;
                }
                if (device.getAccessMode() != DdnsType.DDNS) {
                    continue;
                }
            } else {
                if (owner.ipPollStopped) {
                    return;
                }
                if (device.getAccessMode() == DdnsType.DDNS) {
                    continue;
                }
            }
            if (owner.loginAndRefresh(device)) {
                owner.loginAsync(device);
                owner.scheduleLogout(device);
            }
        }
    }
}
