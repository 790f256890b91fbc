/*
 * Implements PlayerControl for devices reached through HCNetSDK: it logs a device in, rebuilds the
 * device's channel list from what the device reports, and shares one SDK session through a
 * per-device login count. loginDevice is the core path; loginAndRefresh, syncChannelNames and
 * updateHttpPort call it, then persist results through DeviceManager or DatabaseManager. Each
 * successful login raises the count and scheduleLogout lowers it, starting a LogoutTask thread
 * when the count reaches zero. The SDK handle lives in the device's audio port field, with -1
 * meaning logged out. loginAndRefresh, scheduleLogout and both logout methods synchronize on the
 * device's login lock.
 */
package com.elrilor.view.business.device;

import android.content.Context;
import android.text.TextUtils;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_ACTIVATECFG;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_IPPARACFG_V40;
import com.hikvision.netsdk.NET_DVR_NETCFG_V30;
import com.hikvision.netsdk.NET_DVR_PICCFG_V30;
import com.hikvision.netsdk.NET_DVR_UPNP_NAT_STATE;
import com.hikvision.netsdk.NET_DVR_ZEROCHANCFG;
import com.elrilor.view.R;
import com.elrilor.view.business.cloud.CloudAddressService;
import com.elrilor.view.business.cloudmessage.CloudMessageManager;
import com.elrilor.view.business.search.PlayerControl;
import com.elrilor.view.util.BufferUtil;
import com.elrilor.view.util.Logger;
import com.elrilor.view.util.NetworkUtil;
import com.elrilor.view.common.DdnsType;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.database.DatabaseManager;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.LocalChannel;

import java.util.ArrayList;
import java.util.Locale;

public class LocalDeviceBusiness implements PlayerControl {
    
    /**
     * Shared instance, created on the first getInstance call and typed as the interface.
     */
    private static PlayerControl instance = null;
    private static final String TAG = "LocalDeviceBusiness";
    
    /**
     * Private so that instances come only from getInstance.
     */
    private LocalDeviceBusiness() {
        
    }
    
    /**
     * Used to load channel title strings; setContext must run before any login that builds titles
     * or default channels.
     */
    private Context context = null;
    /**
     * Cleared just before the matching poll thread starts; package access lets other classes in
     * this package read and set them.
     */
    boolean ipPollStopped = false;
    boolean ddnsPollStopped = false;
    
    public static PlayerControl getInstance() {
        if (instance == null) {
            instance = new LocalDeviceBusiness();
        }
        return instance;
    }
    
    @Override
    public void setContext(Context context) {
        this.context = context;
    }
    
    @Override
    public void onStateChanged(boolean network, boolean ddns, int port) {
        
    }
    
    /**
     * Returns true when the device ends with a session. A non-negative audio port means a session
     * already exists, so the call only raises the login count. Otherwise it logs in, rebuilds
     * analog, IP and zero channels in that order, and raises the count.
     */
    private boolean loginDevice(DeviceConfig device) {
        if (device.getAudioPort() >= 0) {
            device.incrementLoginCount();
            return true;
        }
        
        // Play index is -1 while logging in, 0 after SDK error 250, and 1 after success.
        device.setPlayIndex(-1);
        // DDNS and IP-server access first query CloudAddressService; a failed query disables the
        // device before any SDK call.
        if (DdnsType.DDNS == device.getAccessMode()) {
            if (!CloudAddressService.getInstance()
                    .queryDdnsDevice(device)) {
                device.setEnabled(false);
                return false;
            }
        } else if (DdnsType.IPSERVER == device.getAccessMode()) {
            if (!CloudAddressService.getInstance()
                    .queryIpServerDevice(device)) {
                device.setEnabled(false);
                return false;
            }
        }
        
        String serverHost = device.getServerHost();
        int serverPort = device.getServerPort();
        // The stored description and image URL are passed as the SDK username and password.
        String username = device.getDescription();
        String password = device.getImageUrl();
        NET_DVR_DEVICEINFO_V30 deviceInfo = new NET_DVR_DEVICEINFO_V30();
        int userId = HCNetSDK.getInstance().NET_DVR_Login_V30(serverHost,
                serverPort, username, password, deviceInfo);
        if (userId < 0) {
            device.setEnabled(false);
            // The last SDK error is read twice: once to choose the play index, once to record it
            // in ErrorMessages.
            if (250 == HCNetSDK.getInstance().NET_DVR_GetLastError()) {
                device.setPlayIndex(0);
            }
            ErrorMessages.getInstance().setErrorCode(
                    HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        } else {
            device.setEnabled(true);
            // The audio port holds the SDK login handle; later config reads, logout and the reuse
            // check above read it from there.
            device.setAudioPort(userId);
            
        }
        device.setPlayIndex(1);
        device.setControlPort(deviceInfo.byAlarmOutPortNum);
        device.setBackupPort(deviceInfo.byStartDTalkChan);
        
        byte[] oldSerial = BufferUtil.trim(deviceInfo
                .sSerialNumber);
        String serialNo = new String(oldSerial);
        // A serial that differs from a non-empty stored one drops the device's cloud-message
        // entry, resets its stream index and removes it from the device manager before the added
        // check below runs.
        if (isSerialChanged(device.getSubtitle(), serialNo)) {
            CloudMessageManager.getInstance().removeDevice(device);
            device.setStreamIndex(0);
            DeviceManager.getInstance().removeDevice(device.getId());
        }
        
        if (!isDeviceAdded(device)) {
            DeviceManager.getInstance().addDevice(device);
        }
        device.setSubtitle(serialNo);
        Logger.info(TAG, "设备名称： " + device.getTitle()+" serialNo: " + serialNo);
        ArrayList<LocalChannel> channels = device.getItems();
        // Every existing channel is marked unplayable first, so channels the device no longer
        // reports stay disabled.
        for (LocalChannel channel : channels) {
            channel.setPlayable(false);
        }
        int realAmount = channels.size();
        // Analog channels take indices 0 to byChanNum-1 in group 1. With byStartChan 1 and 4
        // analog channels, channel numbers are 1 to 4 and a newly made third channel is titled
        // with " 03".
        for (int i = 0; i < deviceInfo.byChanNum; i++) {
            if (i < realAmount) {
                LocalChannel channel = channels.get(i);
                channel.setGroupIndex(1);
                channel.setChannelNo(deviceInfo.byStartChan + i);
                channel.setPlayable(true);
                DeviceManager.getInstance().updateChannel(channel);
            } else {
                String item = context.getResources().getString(R.string.kCamera);
                String title = String.format(Locale.getDefault(), item+ " %02d", i + 1);
                int chanNo = i + deviceInfo.byStartChan;
                LocalChannel channel = new LocalChannel(device.getId(), title, 1, chanNo, true);
                channels.add(channel);
                DeviceManager.getInstance().addChannel(channel);
            }
        }
        device.setMaxChannels(deviceInfo.byStartChan);
        
        device.setLoginType(deviceInfo.byChanNum);
        // The IP channel total joins a low byte and a high byte: byIPChanNum 8 with byHighDChanNum
        // 1 gives 8 + 256 = 264.
        int ipChannelNum = deviceInfo.byIPChanNum + deviceInfo.byHighDChanNum
                * 256;
        int lastPart = deviceInfo.byChanNum % 64;
        int lastPartDigit = ipChannelNum % 64;
        
        // Both counts are split into groups of 64, rounded up. For 4 analog and 264 IP channels,
        // loopCount is 1, loopCountDigit is 5, and the loop runs 5 times, the larger of the two.
        int loopCount = (lastPart == 0) ? deviceInfo.byChanNum / 64
                : (deviceInfo.byChanNum / 64 + 1);
        int loopCountDigit = (lastPartDigit == 0) ? ipChannelNum / 64
                : (ipChannelNum / 64 + 1);
        int loop = (loopCount < loopCountDigit) ? loopCountDigit : loopCount;
        for (int loopIndex = 0; loopIndex < loop; loopIndex++) {
            NET_DVR_IPPARACFG_V40 ipConfig = new NET_DVR_IPPARACFG_V40();
            // Config command 1062 is read once per group index; a failed read skips both the
            // analog and IP updates for that group.
            if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(userId, 1062,
                    loopIndex, ipConfig)) {
                if (deviceInfo.byChanNum > 0) {
                    // Full groups hold 64 entries, and the last group holds the remainder. For 4
                    // analog channels the single group holds 4.
                    int innerCount = (lastPart == 0 || loopIndex != loopCount - 1)
                            ? 64
                            : lastPart;
                    // The loopIndex check stops analog updates once the groups holding analog
                    // channels run out, while later groups still carry IP entries.
                    for (int chIndex = 0; loopIndex < loopCount
                            && chIndex < innerCount; chIndex++) {
                        LocalChannel channel = channels.get(chIndex);
                        channel.setPlayable(
                                ipConfig.byAnalogChanEnable[chIndex] != 0);
                        
                        DeviceManager.getInstance().updateChannel(channel);
                    }
                }
                // Refreshed because the previous group may have appended new IP channels.
                realAmount = channels.size();
                if (ipChannelNum > 0) {
                    int innerCount = (lastPartDigit == 0 || loopIndex != loopCountDigit - 1)
                            ? 64
                            : lastPartDigit;
                    for (int chIndex = 0; chIndex < innerCount; chIndex++) {
                        // IP channels follow the analog ones. With 4 analog channels, group 1
                        // entry 2 sits at index 4 + 64 + 2 = 70 and gets channel number
                        // byStartDChan + 66 and title number 67.
                        if (loopIndex * 64 + chIndex + deviceInfo.byChanNum < realAmount) {
                            LocalChannel channel = channels.get(loopIndex * 64
                                    + chIndex + deviceInfo.byChanNum);
                            channel.setGroupIndex(0);
                            channel.setChannelNo(
                                    deviceInfo.byStartDChan + chIndex
                                            + loopIndex * 64);
                            channel.setPlayable(
                                    ipConfig.struIPChanInfo[chIndex].byEnable != 0);
                            DeviceManager.getInstance().updateChannel(channel);
                        } else {
                            String item = context.getResources().getString(R.string.kCamera);
                            String title = String.format(Locale.getDefault(), "IP"+ item+ " %02d",
                                            loopIndex * 64 + chIndex + 1);
                            boolean playable = ipConfig.struIPChanInfo[chIndex].byEnable != 0;
                            int chanNo = deviceInfo.byStartDChan + loopIndex * 64 + chIndex;
                            LocalChannel channel = new LocalChannel(device.getId(), title, 0,chanNo, playable);
                            channels.add(channel);
                            DeviceManager.getInstance().addChannel(channel);
                        }
                    }
                    // Retry count keeps the IP channel total, which the zero-channel step uses to
                    // find its list index; timeout keeps the first IP channel number.
                    device.setRetryCount(ipChannelNum);
                    device.setTimeout(deviceInfo.byStartDChan);
                }
            }
        }
        
        // A zero channel goes after all analog and IP channels, in group 3 with channel number 1.
        if (deviceInfo.byZeroChanNum > 0) {
            NET_DVR_ZEROCHANCFG zeroChan = new NET_DVR_ZEROCHANCFG();
            boolean playable = true;
            // Config command 1102 is read for channel 1; when that read fails the channel stays
            // playable.
            if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(
                    device.getAudioPort(), 1102, 1, zeroChan)) {
                playable = (zeroChan.byEnable != 0);
            }
            realAmount = channels.size();
            // For 4 analog and 264 IP channels, the zero channel sits at index 268.
            int number = deviceInfo.byChanNum + device.getRetryCount();
            if (number < realAmount) {
                LocalChannel channel = channels.get(number);
                channel.setGroupIndex(3);
                channel.setChannelNo(1);
                channel.setPlayable(playable);
                channel.setDescription(context.getResources().getString(R.string.kZeroChannel));
                channel.setSourceType(0);
                DeviceManager.getInstance().updateChannel(channel);
            } else {
                String title = context.getResources().getString(R.string.kZeroChannel);
                LocalChannel channel = new LocalChannel(device.getId(), title, 3, 1, playable);
                channel.setSourceType(0);
                channels.add(channel);
                DeviceManager.getInstance().addChannel(channel);
            }
            device.setPriority(1);
        }
        device.clearItems();
        device.addItems(channels);
        // Each successful login raises the count; scheduleLogout must be called once for each
        // raise before the session can close.
        device.incrementLoginCount();
        return true;
    }
    
    @Override
    public boolean loginAndRefresh(DeviceConfig device) {
        if (!NetworkUtil.isNetworkConnected()) {
            if (device.getItems().size() < 1) {
                addDefaultChannel(device);
            }
            // Offline is reported as error 5600 without trying the SDK.
            ErrorMessages.getInstance().setErrorCode(5600);
            return false;
        }
        // Holding the login lock keeps this login apart from scheduleLogout and the logout methods
        // on the same device.
        synchronized (device.getLoginLock()) {
            
            boolean result = loginDevice(device);
            if (!result) {
                if (device.getItems().size() < 1) {
                    addDefaultChannel(device);
                }
            }
            // The device record is saved whether or not the login succeeded, so the enabled flag
            // and play index set during login are kept.
            DeviceManager.getInstance().updateDevice(device, false);
            if (result) {
                // Time is synced only after a successful login, while the session is open.
                TimeCalibrator.getInstance().syncTime(device);
            }
            return result;
        }
    }
    
    /**
     * Linear scan of the managed devices, matched by equals.
     */
    private boolean isDeviceAdded(DeviceConfig device) {
        for (DeviceConfig item : DeviceManager.getInstance()
                .getDevices()) {
            if (item.equals(device)) {
                Logger.info(TAG,  "LocalDeviceBusiness 设备已经添加");
                return true;
            }
        }
        Logger.info(TAG, "LocalDeviceBusiness 设备还未添加");
        return false;
    }
    
    /**
     * Logs in, copies each channel name stored on the device into the channel's description, then
     * releases its share of the session through scheduleLogout. Returns false only when login
     * fails.
     */
    final boolean syncChannelNames(DeviceConfig device) {
        if (!loginDevice(device)) {
            return false;
        }
        ArrayList<LocalChannel> channels = device.getItems();
        for (LocalChannel channel : channels) {
            // Zero channels (group 3) and unplayable channels are skipped.
            if (3 == channel.getGroupIndex()) {
                continue;
            }
            if (!channel.isPlayable()) {
                continue;
            }
            NET_DVR_PICCFG_V30 pictureConfig = new NET_DVR_PICCFG_V30();
            // Config command 1002 is read per channel number; channels whose read fails keep their
            // old description and are not marked fixed.
            if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(
                    device.getAudioPort(), 1002, channel.getChannelNo(),
                    pictureConfig)) {
                boolean renameTrigger = false;
                channel.setFixed(true);
                String description = BufferUtil
                        .bytesToString(pictureConfig.sChanName);
                // An empty name on the device clears the description, and it counts as a rename
                // only when the stored description was non-empty. For example, stored "Door"
                // against an empty device name triggers renameChannel; otherwise saveChannel is
                // called.
                if (TextUtils.isEmpty(description)) {
                    renameTrigger = !TextUtils.isEmpty(channel.getDescription());
                    channel.setDescription("");
                } else {
                    renameTrigger = !channel.getDescription()
                            .equals(description);
                    channel.setDescription(description);
                }
                if (renameTrigger) {
                    DeviceManager.getInstance().renameChannel(channel);
                } else {
                    DeviceManager.getInstance().saveChannel(channel);
                }
            }
        }
        scheduleLogout(device);
        return true;
    }
    
    /**
     * Adds a single placeholder camera in group 1, channel 1, playable, and caps max channels at
     * 1. Its title has no space before the number, unlike titles built during login.
     */
    private void addDefaultChannel(DeviceConfig device) {
        String item = context.getResources().getString(R.string.kCamera);
        String title = String.format(Locale.getDefault(), item+ "%02d", 1);
        LocalChannel channel = new LocalChannel(device.getId(), title, 1, 1,true);
        device.setMaxChannels(1);
        device.addItem(channel);
        DeviceManager.getInstance().addChannel(channel);
    }
    
    @Override
    public boolean activateDevice(DeviceConfig device, String password) {
        if (!NetworkUtil.isNetworkConnected()) {
            ErrorMessages.getInstance().setErrorCode(5600);
            return false;
        }
        NET_DVR_ACTIVATECFG active = new NET_DVR_ACTIVATECFG();
        // The password bytes are copied into the fixed-size SDK buffer.
        System.arraycopy(password.getBytes(), 0, active.sPassword, 0, password.length());
        if (!HCNetSDK.getInstance().NET_DVR_ActivateDevice(device.getServerHost(),
                device.getServerPort(), active)) {
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            if (252 == errorCode) {
                device.setPlayIndex(1);
                loginAndRefresh(device);
            }
            ErrorMessages.getInstance().setErrorCode(errorCode);
            return false;
        } else {
            device.setPlayIndex(1);
            device.setImageUrl(password);
            loginAndRefresh(device);
            return true;
        }
    }
    
    @Override
    public void startIpPolling() {
        ipPollStopped = false;
        new Thread(new PollTask(this, false)).start();
    }
    
    @Override
    public void startDdnsPolling() {
        ddnsPollStopped = false;
        new Thread(new PollTask(this, true)).start();
    }
    
    @Override
    public void scheduleLogout(DeviceConfig device) {
        synchronized (device.getLoginLock()) {
            if (device.getLoginCount() > 0) {
                device.decrementLoginCount();
                if (0 == device.getLoginCount()) {
                    new Thread(new LogoutTask(this, device)).start();
                }
            }
        }
    }
    
    /**
     * Logs out only if the count is still zero under the lock, so a login that raised the count
     * after scheduleLogout keeps the session open.
     */
    final void logoutAfterDelay2(DeviceConfig device) {
        synchronized (device.getLoginLock()) {
            if (device.getLoginCount() == 0) {
                if (device.getAudioPort() >= 0) {
                    Logger.info(TAG, "logoutAfterDelay() 正执行登出操作" + device.getTitle() + " 登陆计数：" + device.getLoginCount());
                    HCNetSDK.getInstance().NET_DVR_Logout_V30(device.getAudioPort());
                    device.setAudioPort(-1);
                }
            } else {
                Logger.info(TAG, "logoutAfterDelay() 还不需要执行登出操作");
            }
        }
    }
    
    @Override
    public void logoutImmediately2(DeviceConfig device) {
        synchronized (device.getLoginLock()) {
            if (device.getAudioPort() >= 0) {
                Logger.info(TAG, "logoutImmediately() 正执行登出操作"+ device.getTitle() + " 登陆计数：" + device.getLoginCount());
                HCNetSDK.getInstance().NET_DVR_Logout_V30(device.getAudioPort());
                device.resetLoginCount();
                device.setAudioPort(-1);
            }
        }
    }
    
    /**
     * An empty stored serial, as before the first login, never counts as a change. Old "A" with
     * new "B" returns true; old "" with new "B" returns false.
     */
    private boolean isSerialChanged(String oldSerial, String newSerial) {
        return !TextUtils.isEmpty(oldSerial) && !newSerial.equals(oldSerial);
    }
    
    /**
     * 读取设备HTTP端口，非局域网地址访问时使用UPnP映射的外部端口
     */
    @Override
    public boolean updateHttpPort(DeviceConfig device) {
        // Without a login the port is left unchanged and false is returned.
        if (!loginDevice(device)) {
            return false;
        }
        NET_DVR_NETCFG_V30 networkCfg = new NET_DVR_NETCFG_V30();
        int port, port1;
        if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(
                device.getAudioPort(), 1000, 0, networkCfg)) {
            // A reported HTTP port of 0 is treated as 80.
            port1 = (networkCfg.wHttpPortNo == 0) ? 80
                    : networkCfg.wHttpPortNo;
            byte[] ipLink1 = BufferUtil.trim(
                    networkCfg.struEtherNet[0].struDVRIP.sIpV4);
            String networkIp1 = new String(ipLink1);
            byte[] ipLink2 = BufferUtil.trim(
                    networkCfg.struEtherNet[1].struDVRIP.sIpV4);
            String networkIp2 = new String(ipLink2);
            byte[] pppoeIp = BufferUtil.trim(
                    networkCfg.struPPPoE.struPPPoEIP.sIpV4);
            String pppoeLink = new String(pppoeIp);
            // The server host is compared with both Ethernet IPv4 addresses and the PPPoE address.
            // For example, a host that matches none of them, with HTTP port 0 and a first UPnP
            // mapping in status 3 with external port 8080, gives 8080.
            if (device.getServerHost() == null
                    || !(device.getServerHost().equals(networkIp1)
                    || device.getServerHost().equals(networkIp2)
                    || device.getServerHost().equals(pppoeLink))) {
                NET_DVR_UPNP_NAT_STATE natState = new NET_DVR_UPNP_NAT_STATE();
                if (HCNetSDK.getInstance().NET_DVR_GetUpnpNatState(
                        device.getAudioPort(), natState)) {
                    // Only status 3 on the first UPnP mapping switches to its external port, where
                    // 0 again means 80; any other status, or a failed NAT read, keeps the device's
                    // own HTTP port.
                    if (natState.strUpnpPort[0].dwStatus == 3) {
                        port = (natState.strUpnpPort[0].wExternalPort == 0) ? 80
                                : natState.strUpnpPort[0].wExternalPort;
                    } else {
                        port = port1;
                    }
                } else {
                    port = port1;
                }
            } else {
                port = port1;
            }
            Logger.info(TAG,  "LocalDeviceBusiness 之前的HTTP PORT : "+ device.getLocalPort() + " 新的HTTP PORT： " + port);
            // The playback config is written to the database only when the port actually changed.
            if (device.getLocalPort() != port) {
                device.setLocalPort(port);
                DatabaseManager.getInstance().updatePlaybackConfig(device.toBean());
            }
        }
        // The session share is released even when the network config read failed, and true is
        // still returned in that case.
        scheduleLogout(device);
        return true;
    }
    
    @Override
    public boolean loginAsync(DeviceConfig device) {
        new Thread(new LoginTask(this, device)).start();
        return true;
    
    }
    
    @Override
    public boolean addCloudDevice(DeviceConfig device) {
        if (device == null) {
            ErrorMessages.getInstance().setErrorCode(5606);
            return false;
        }
        
        if (device.getStreamIndex() != 1) {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }
        
        if (!CloudMessageManager.getInstance().deleteFromDdns(device)) {
            ErrorMessages.getInstance().setErrorCode(5406);
            return false;
        }
        // The final result is whatever the device manager's removal returns.
        return DeviceManager.getInstance().removeDevice(device.getId());
    }
}
