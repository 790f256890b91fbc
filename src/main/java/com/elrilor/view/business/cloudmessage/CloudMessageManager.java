/*
 * Turns a saved device into an alarm host and back, and registers or unregisters the push token
 * for it. The two device operations check input and network first. Unless the country value is
 * 248, they also fetch a push registration id. They then change the alarm-host state, then the
 * DDNS entry, and last either the push-server registration or the XMPP service, undoing finished
 * steps in reverse when a later step fails. One lazily created instance holds the three helpers,
 * and every instance method locks on it, so these multi-step sequences never interleave. Failures
 * return false and leave a code in ErrorMessages.
 */
package com.elrilor.view.business.cloudmessage;

import android.text.TextUtils;

import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.business.cloudmessage.push.GcmRegistrationHelper;
import com.elrilor.view.business.cloudmessage.push.PushServerRegistrar;
import com.elrilor.view.business.cloudmessage.xmpp.XMPPIntentService;
import com.elrilor.view.business.search.LocalStore;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.util.NetworkUtil;
import com.elrilor.view.error.ErrorMessages;

public class CloudMessageManager implements LocalStore {
    private static CloudMessageManager instance = null;

    private PushServerRegistrar registry = null;
    /**
     * setAlarmHost and clearAlarmHostIfNeeded are used as an apply/undo pair by addDevice and
     * removeDevice.
     */
    private AlarmHostNotifier localStore = null;
    private DdnsClient ddnsClient = null;

    private CloudMessageManager() {
        registry = new PushServerRegistrar();
        localStore = new AlarmHostNotifier();
        ddnsClient = new DdnsClient();
    }

    /**
     * Synchronized on the class so concurrent first calls still create a single instance, which
     * callers see only as a LocalStore.
     */
    public synchronized static LocalStore getInstance() {
        if (instance == null) {
            instance = new CloudMessageManager();
        }
        return instance;
    }

    /**
     * 设置告警主机
     */
    @Override
    public boolean addDevice(DeviceConfig device) {
        synchronized (this) {
            boolean result = true;
            String regId = null;
            if (device == null) {
                ErrorMessages.getInstance().setErrorCode(5606);
                return false;
            }
            if (!NetworkUtil.isNetworkConnected()) {
                ErrorMessages.getInstance().setErrorCode(5600);
                return false;
            }
            // 248 时使用 XMPP 推送服务，不需要注册ID
            int type = SettingsStore.getInstance().getCountryValue();
            // On the 248 path regId stays null; it is only read later inside the matching type !=
            // 248 branch.
            if (type != 248) {
                regId = GcmRegistrationHelper.fetchRegistrationId();
                if (TextUtils.isEmpty(regId)) {
                    ErrorMessages.getInstance().setErrorCode(5400);
                    return false;
                }
            }
            // Steps run as alarm host, then DDNS, then push registration; each later failure
            // undoes the earlier ones.
            if (localStore.setAlarmHost(device)) {
                if (!ddnsClient.addDeviceToDdns(device)) {
                    // The error code is saved before the undo call and restored after it, so the
                    // caller sees the DDNS failure's code rather than anything the undo might set.
                    int temp = ErrorMessages.getInstance().getErrorCode();
                    localStore.clearAlarmHostIfNeeded(device);
                    ErrorMessages.getInstance().setErrorCode(temp);
                    return false;
                }
                // Checked before this device is saved, so registration or the XMPP service start
                // happens only while DeviceManager reports no registered devices yet.
                if (!DeviceManager.getInstance().hasRegisteredDevices()) {
                    if (type != 248) {
                        result = registry.register(regId);
                        if (!result) {
                            int temp = ErrorMessages.getInstance().getErrorCode();
                            ddnsClient.deleteDeviceFromDdns(device);
                            localStore.clearAlarmHostIfNeeded(device);
                            ErrorMessages.getInstance().setErrorCode(temp);
                            return result;
                        }
                    } else {
                        CustomApplication.getInstance().startService(XMPPIntentService.createIntent());
                    }
                }

                // Stream index 1 is the alarm-host mark that syncDevices and CloudMessageParser
                // read; it is set only after every remote step succeeded.
                device.setStreamIndex(1);
                DeviceManager.getInstance().saveDevice(device, false);
            } else {
                result = false;
            }
            return result;
        }
    }

    /**
     * 注册告警主机
     */
    @Override
    public boolean registerToken(String token) {
        // Registers a token directly, without touching any device or DDNS state.
        synchronized (this) {
            boolean result;
            if (TextUtils.isEmpty(token)) {
                ErrorMessages.getInstance().setErrorCode(5606);
                return false;
            }
            if (!NetworkUtil.isNetworkConnected()) {
                ErrorMessages.getInstance().setErrorCode(5600);
                return false;
            }
            result = registry.register(token);
            return result;
        }
    }

    /**
     * 同步已设为告警主机的设备
     */
    @Override
    public void syncDevices() {
        synchronized (this) {
            if (!NetworkUtil.isNetworkConnected()) {
                ErrorMessages.getInstance().setErrorCode(5600);
                return;
            }
            // Re-applies the alarm-host state for each saved device carrying mark 1; a failed
            // setAlarmHost is ignored and the loop continues.
            for (DeviceConfig device : DeviceManager.getInstance().getDevices()) {
                if (device.getStreamIndex() == 1) {
                    localStore.setAlarmHost(device);
                }
            }
        }
    }

    /**
     * 删除告警主机
     */
    @Override
    public boolean removeDevice(DeviceConfig device) {
        synchronized (this) {
            boolean result = true;
            String regId = null;
            if (device == null) {
                ErrorMessages.getInstance().setErrorCode(5606);
                return false;
            }
            if (!NetworkUtil.isNetworkConnected()) {
                ErrorMessages.getInstance().setErrorCode(5600);
                return false;
            }
            int type = SettingsStore.getInstance().getCountryValue();
            if (type != 248) {
                regId = GcmRegistrationHelper.fetchRegistrationId();
                if (TextUtils.isEmpty(regId)) {
                    ErrorMessages.getInstance().setErrorCode(5400);
                    return false;
                }
            }
            // Mirrors addDevice in reverse: alarm host cleared, then DDNS entry removed, then
            // unregistration.
            if (localStore.clearAlarmHostIfNeeded(device)) {
                if (!ddnsClient.deleteDeviceFromDdns(device)) {
                    int temp = ErrorMessages.getInstance().getErrorCode();
                    localStore.setAlarmHost(device);
                    ErrorMessages.getInstance().setErrorCode(temp);
                    return false;
                }
                // The mark is cleared and saved before the registered-device check, so that check
                // no longer counts this device and unregistration happens only when DeviceManager
                // then reports none left.
                device.setStreamIndex(0);
                DeviceManager.getInstance().saveDevice(device, false);

                if (!DeviceManager.getInstance().hasRegisteredDevices()) {
                    if (type != 248) {
                        result = registry.unregister(regId);
                        if (!result) {
                            // Rollback re-adds the DDNS entry, restores the alarm host and puts
                            // mark 1 back, keeping the failing call's error code.
                            int temp = ErrorMessages.getInstance().getErrorCode();
                            ddnsClient.addDeviceToDdns(device);
                            localStore.setAlarmHost(device);
                            device.setStreamIndex(1);
                            DeviceManager.getInstance().saveDevice(device, false);
                            ErrorMessages.getInstance().setErrorCode(temp);
                            return false;
                        }
                    } else {
                        CustomApplication.getInstance().stopService(XMPPIntentService.createIntent());
                    }
                }
            } else {
                result = false;
            }
            return result;
        }
    }

    /**
     * 反注册告警主机
     */
    @Override
    public boolean unregisterToken(String token) {
        synchronized (this) {
            boolean result;
            if (TextUtils.isEmpty(token)) {
                ErrorMessages.getInstance().setErrorCode(5606);
                return false;
            }
            if (!NetworkUtil.isNetworkConnected()) {
                ErrorMessages.getInstance().setErrorCode(5600);
                return false;
            }
            result = registry.unregister(token);
            return result;
        }
    }

    /**
     * Calls DDNS directly with no null or network check and no change to alarm-host state or
     * stream index.
     */
    @Override
    public synchronized boolean deleteFromDdns(DeviceConfig device) {
        return ddnsClient.deleteDeviceFromDdns(device);
    }

    @Override
    public synchronized boolean clearDdns(String ddnsServer) {
        return ddnsClient.clearDdns(ddnsServer);
    }
}
