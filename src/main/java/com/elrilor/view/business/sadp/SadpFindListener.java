/*
 * Receives SADP discovery callbacks and passes each device to its owning SadpDeviceBusiness.
 */
package com.elrilor.view.business.sadp;

import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.SADP_DEVICE_INFO;
import com.elrilor.view.entity.ChannelConfig;

class SadpFindListener implements DeviceFindCallBack {
    final SadpDeviceBusiness owner;

    SadpFindListener(SadpDeviceBusiness sadpDeviceBusiness) {
        this.owner = sadpDeviceBusiness;
    }

    @Override
    public void fDeviceFindCallBack(SADP_DEVICE_INFO sadpInfo) {
        // The store is changed before the completion callback runs, so the listener sees the new
        // state.
        ChannelConfig item = owner.toDeviceEntity(sadpInfo);
        if (item != null) {
            owner.notifyDeviceChange(sadpInfo.iResult, item);
            owner.notifyFindFinished();
        }
    }

}
