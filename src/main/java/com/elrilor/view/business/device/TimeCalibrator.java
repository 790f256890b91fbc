/*
 * Sets a device's clock to the local time through NET_DVR_SetDVRConfig. syncTime runs under the
 * device's monitor and passes a chain of guards first: a non-negative getAudioPort value, a
 * successful AbilityLoader.loadAbility, an updated QualityState, and at least ten minutes since
 * the last successful set.
 */
package com.elrilor.view.business.device;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.elrilor.view.util.Logger;
import com.elrilor.view.entity.DeviceConfig;

import java.util.Calendar;

public class TimeCalibrator {
    
    private static TimeCalibrator instance = null;
    private TimeCalibrator() {
        
    }
    
    static synchronized TimeCalibrator getInstance() {
        if (instance == null) {
            instance = new TimeCalibrator();
        }
        return instance;
    }
    
    void syncTime(DeviceConfig device) {
        if (device == null) {
            return;
        }
        // Java monitors are reentrant, so loadAbility's own synchronized block on the same device
        // runs here without blocking.
        synchronized (device) {
            if (device.getAudioPort() < 0) {
                return;
            }
            if (!AbilityLoader.getInstance().loadAbility(device)) {
                return;
            }
            if (!device.getQualityState().isUpdated()) {
                return;
            }
            // 600000 ms is ten minutes, so a device set at 12:00:00 is skipped until 12:10:00.
            if (System.currentTimeMillis() - device.getLastTime() < 600000) {
                return;
            }
            Calendar calendar = Calendar.getInstance();
            NET_DVR_TIME dvrTime = new NET_DVR_TIME();
            dvrTime.dwYear = calendar.get(Calendar.YEAR);
            // Calendar months start at zero, so March reads as 2 and is sent as 3.
            dvrTime.dwMonth = calendar.get(Calendar.MONTH) + 1;
            dvrTime.dwDay = calendar.get(Calendar.DATE);
            dvrTime.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
            dvrTime.dwMinute = calendar.get(Calendar.MINUTE);
            dvrTime.dwSecond = calendar.get(Calendar.SECOND);
            if (HCNetSDK.getInstance().NET_DVR_SetDVRConfig(
                    device.getAudioPort(), 119, 0xFFFFFFFF, dvrTime)) {
                // Only a success stamps lastTime, so a failed attempt is retried on the next call.
                device.setLastTime(System.currentTimeMillis());
                Logger.info("CustomLog", "校时成功,  月份： " + dvrTime.dwMonth);
            } else {
                Logger.info("CustomLog", "校时失败， 错误码："
                        + HCNetSDK.getInstance().NET_DVR_GetLastError());
            }
        }
    }
}
