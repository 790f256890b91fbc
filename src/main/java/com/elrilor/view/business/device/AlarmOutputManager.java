/*
 * Switches a device's alarm outputs through the SDK. canUseAlarmOutput logs in and refreshes the
 * device, then makes sure it holds one ScheduleEntry per output port. toggleOutput logs in again
 * and sets one output from that entry's locked flag. Both schedule a delayed logout when they are
 * done.
 */
package com.elrilor.view.business.device;

import com.hikvision.netsdk.HCNetSDK;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.ScheduleEntry;
import com.elrilor.view.error.ErrorMessages;

import java.util.ArrayList;

/**
 * 报警输出：每个报警输出口一个开关（ScheduleEntry.locked = 开），通过 NET_DVR_SetAlarmOut 打开/关闭
 */
public class AlarmOutputManager {
    private static AlarmOutputManager instance = null;

    public static synchronized AlarmOutputManager getInstance() {
        if (instance == null) {
            instance = new AlarmOutputManager();
        }
        return instance;
    }

    // 登录设备（刷新报警输出口数），并为每个输出口准备一个开关
    public boolean canUseAlarmOutput(DeviceConfig device) {
        if (!LocalDeviceBusiness.getInstance().loginAndRefresh(device)) {
            return false;
        }
        LocalDeviceBusiness.getInstance().scheduleLogout(device);
        // Rebuilt only when the counts differ, so existing switches keep their state. For example,
        // 4 entries and 2 ports give two new entries, indexes 0 and 1, both off.
        if (device.getSchedules().size() != device.getControlPort()) {
            ArrayList<ScheduleEntry> outputs = new ArrayList<ScheduleEntry>();
            for (int i = 0; i < device.getControlPort(); i++) {
                outputs.add(new ScheduleEntry(i, false, false, null));
            }
            device.setSchedules(outputs);
        }
        return true;
    }

    // 按开关当前状态设置输出口
    public boolean toggleOutput(DeviceConfig device, ScheduleEntry output) {
        if (!LocalDeviceBusiness.getInstance().loginAndRefresh(device)) {
            return false;
        }
        // device.getAudioPort() is passed as the first argument; locked sends 1, unlocked sends 0.
        boolean ret = HCNetSDK.getInstance().NET_DVR_SetAlarmOut(device.getAudioPort(), output.getIndex(),
                output.isLocked() ? 1 : 0);
        if (!ret) {
            ErrorMessages.getInstance().setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
        }
        // The logout is scheduled whether or not the call succeeded, but not when the login
        // failed.
        LocalDeviceBusiness.getInstance().scheduleLogout(device);
        return ret;
    }
}
