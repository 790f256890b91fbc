/*
 * Waits five seconds and then calls logoutAfterDelay2 on the owner for its device; an interrupt
 * cuts the wait short, but the call still happens.
 */
package com.elrilor.view.business.device;

import com.elrilor.view.entity.DeviceConfig;

class LogoutTask implements Runnable {
    LocalDeviceBusiness owner;
    
    DeviceConfig device = null;
    
    LogoutTask(LocalDeviceBusiness owner, DeviceConfig device) {
        this.owner = owner;
        this.device = device;
    }
    
    @Override
    public void run() {
        // 延时登出，期间再次登录则不登出
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        owner.logoutAfterDelay2(device);
    }
}
