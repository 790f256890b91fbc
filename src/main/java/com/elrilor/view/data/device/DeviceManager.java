/*
 * Keeps local devices in an in-memory list that mirrors the database. The constructor loads every
 * stored config with its channel rows, and writes reach the database before the list changes,
 * except in updateDevice. canSave checks a device against the others and leaves its error code in
 * ErrorMessages. Readers get copies made under the devices lock, and three listener lists hear
 * about renames and channel saves on the caller's thread.
 */
package com.elrilor.view.data.device;

import android.text.TextUtils;

import com.elrilor.view.channelcache.MemoryChannelManager;
import com.elrilor.view.common.DdnsType;
import com.elrilor.view.core.api.DeviceEventListener;
import com.elrilor.view.core.api.SystemEventListener;
import com.elrilor.view.core.manager.CloudMessageManager;
import com.elrilor.view.database.DatabaseManager;
import com.elrilor.view.database.model.PlaybackConfig;
import com.elrilor.view.database.model.RecordTask;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.groups.GroupManager;
import com.elrilor.view.manager.api.ChannelListener;

import java.util.ArrayList;

/**
 * 本地设备（DVR/NVR/IPC）管理：内存列表 + 数据库 deviceinfo/channelinfo 表
 */
public class DeviceManager {
    private static DeviceManager instance = null;

    /**
     * Guarded by synchronizing on the list itself; each public read copies it under that lock.
     */
    private final ArrayList<DeviceConfig> devices = new ArrayList<>();
    /**
     * Listeners are only ever added, never removed, and one added twice is called twice.
     */
    private final ArrayList<ChannelListener> channelListeners = new ArrayList<>();
    private final ArrayList<DeviceEventListener> deviceEventListeners = new ArrayList<>();
    private final ArrayList<SystemEventListener> systemEventListeners = new ArrayList<>();

    private DeviceManager() {
        // The database reads happen here, so the first getInstance call does them on its own
        // thread.
        loadDevices();
    }

    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    private void loadDevices() {
        ArrayList<PlaybackConfig> configs = DatabaseManager.getInstance().getPlaybackConfigs();
        // No configs leaves the list empty; a device whose channel query returns null gets no
        // channels.
        if (configs == null) {
            return;
        }
        for (PlaybackConfig config : configs) {
            DeviceConfig device = new DeviceConfig();
            device.fromBean(config);
            ArrayList<RecordTask> tasks = DatabaseManager.getInstance().getTasks(device.getId());
            if (tasks != null) {
                ArrayList<LocalChannel> channels = new ArrayList<>();
                for (RecordTask task : tasks) {
                    LocalChannel channel = new LocalChannel();
                    channel.applySnapshot(task);
                    channels.add(channel);
                }
                device.addItems(channels);
            }
            devices.add(device);
        }
    }

    // Sets the error code and returns false when the device can't be saved beside the others.
    private boolean canSave(DeviceConfig device, ArrayList<DeviceConfig> others, boolean isAdd) {
        // Checks run in a fixed order and the first failure picks the code: a device with both an
        // empty title and an empty description reports 5108, not 5113. The 256-device cap applies
        // only when adding.
        int code = 0;
        boolean ipDomain = device != null && device.getAccessMode() == DdnsType.IP_DOMAIN;
        if (device == null) {
            code = 5606;
        } else if (isAdd && others.size() >= 256) {
            code = 5103;
        } else if (TextUtils.isEmpty(device.getTitle())) {
            code = 5108;
        } else if (ipDomain && TextUtils.isEmpty(device.getServerHost())) {
            code = 5109;
        } else if (device.getAccessMode() == DdnsType.IPSERVER && TextUtils.isEmpty(device.getIpServerAddress())) {
            code = 5111;
        } else if (!ipDomain && TextUtils.isEmpty(device.getDdnsDomain())) {
            code = 5112;
        } else if (TextUtils.isEmpty(device.getDescription())) {
            code = 5113;
        } else {
            for (DeviceConfig other : others) {
                // When editing, the device's own stored copy (same id) is skipped so it doesn't
                // clash with itself.
                if (!isAdd && other.getId() == device.getId()) {
                    continue;
                }
                // A title clash is checked before an address clash and wins when both hold; the
                // address code depends on the device's access mode.
                if (device.getTitle().equals(other.getTitle())) {
                    code = 5100;
                } else if (device.isSameDevice(other)) {
                    code = ipDomain ? 5101 : 5102;
                }
                if (code != 0) {
                    break;
                }
            }
        }
        if (code != 0) {
            ErrorMessages.getInstance().setErrorCode(code);
        }
        return code == 0;
    }

    public boolean addDevice(DeviceConfig device) {
        synchronized (devices) {
            // No validation happens here because saveDevice runs canSave first; the channel
            // snapshots go into the same insert call as the device.
            ArrayList<RecordTask> tasks = new ArrayList<>();
            for (LocalChannel channel : device.getItems()) {
                tasks.add(channel.toSnapshot());
            }
            long id = DatabaseManager.getInstance().insertPlaybackConfig(device.toBean(), tasks);
            // A negative id means the insert failed, and the list is left unchanged.
            if (id < 0) {
                ErrorMessages.getInstance().setErrorCode(5001);
                return false;
            }
            // The new row id is copied to the device and to each of its channels.
            device.setId(id);
            for (LocalChannel channel : device.getItems()) {
                channel.setId(id);
            }
            devices.add(device);
            return true;
        }
    }

    public boolean saveDevice(DeviceConfig device, boolean isAdd) {
        synchronized (devices) {
            // Validation and write share one lock, so two concurrent adds can't both pass the cap
            // or duplicate checks; addDevice re-enters the same monitor.
            if (!canSave(device, devices, isAdd)) {
                return false;
            }
            if (isAdd) {
                return addDevice(device);
            }
            // The edit path writes only the database row and doesn't replace the list entry.
            return DatabaseManager.getInstance().updatePlaybackConfig(device.toBean());
        }
    }

    // Stores the device under its id (a fresh copy with no id takes the place of the saved one
    // with the same address); nameChanged tells the alarm messages to take the new name.
    public boolean updateDevice(DeviceConfig device, boolean nameChanged) {
        synchronized (devices) {
            for (int i = 0; i < devices.size(); i++) {
                DeviceConfig saved = devices.get(i);
                // The first match wins; with no match the list is untouched, but the database
                // update still runs.
                if (saved.getId() == device.getId()
                        || (device.getId() == 0 && saved.isSameDevice(device))) {
                    device.setId(saved.getId());
                    devices.set(i, device);
                    break;
                }
            }
            // The list entry is swapped before this write, so a false return still leaves the new
            // object in the list.
            if (!DatabaseManager.getInstance().updatePlaybackConfig(device.toBean())) {
                return false;
            }
        }
        if (nameChanged) {
            // Listeners run after the lock is released, and only when the write succeeded.
            for (SystemEventListener listener : systemEventListeners) {
                listener.onSystemEvent(device);
            }
        }
        return true;
    }

    public boolean removeDevice(long id) {
        DeviceConfig device = getDevice(id);
        synchronized (devices) {
            // An unknown id returns false before any database call.
            if (device == null || !DatabaseManager.getInstance().deleteDevice(id)) {
                return false;
            }
            devices.remove(device);
        }
        // Outside the lock, the device's remembered window channels and groups are removed by its
        // id, and its cloud messages by its subtitle.
        MemoryChannelManager.getInstance().removeChannelById(id);
        GroupManager.getInstance().removeGroupById(id);
        CloudMessageManager.getInstance().removeMessagesByDevice(device.getSubtitle());
        return true;
    }

    public ArrayList<DeviceConfig> filterAddableDevices(ArrayList<DeviceConfig> list) {
        synchronized (devices) {
            // Each accepted device joins the working copy, so later input is checked against it:
            // duplicates within the input are dropped, and accepted devices count toward the cap.
            // With 255 stored and three valid inputs, only the first is returned; the stored list
            // is unchanged.
            ArrayList<DeviceConfig> all = new ArrayList<>(devices);
            ArrayList<DeviceConfig> addable = new ArrayList<>();
            for (DeviceConfig device : list) {
                if (canSave(device, all, true)) {
                    all.add(device);
                    addable.add(device);
                }
            }
            return addable;
        }
    }

    public ArrayList<DeviceConfig> getDevices() {
        synchronized (devices) {
            return new ArrayList<>(devices);
        }
    }

    public int getDeviceCount() {
        synchronized (devices) {
            return devices.size();
        }
    }

    public DeviceConfig getDevice(long id) {
        // Linear scan over a copy; null when no device has that id.
        for (DeviceConfig device : getDevices()) {
            if (device.getId() == id) {
                return device;
            }
        }
        return null;
    }

    public DeviceConfig getDeviceBySerial(String serial) {
        for (DeviceConfig device : getDevices()) {
            // Devices with a null subtitle are skipped, and a null serial matches nothing.
            if (device.getSubtitle() != null && device.getSubtitle().equals(serial)) {
                return device;
            }
        }
        return null;
    }

    public boolean containsDevice(DeviceConfig device) {
        synchronized (devices) {
            return devices.contains(device);
        }
    }

    // Devices registered for cloud alarm push
    public boolean hasRegisteredDevices() {
        for (DeviceConfig device : getDevices()) {
            if (device.getStreamIndex() == 1) {
                return true;
            }
        }
        return false;
    }

    // RecordRepository.updateTask inserts a channelinfo row, deleteTask updates one
    public boolean addChannel(LocalChannel channel) {
        return DatabaseManager.getInstance().updateTask(channel.toSnapshot());
    }

    public boolean saveChannel(LocalChannel channel) {
        return DatabaseManager.getInstance().deleteTask(channel.toSnapshot());
    }

    public boolean updateChannel(LocalChannel channel) {
        // Listeners are told even if the write fails; the return value carries the write result.
        boolean ret = saveChannel(channel);
        for (ChannelListener listener : channelListeners) {
            listener.onEvent(channel);
        }
        return ret;
    }

    public boolean renameChannel(LocalChannel channel) {
        // Same pattern as updateChannel, but it notifies the device-event listeners.
        boolean ret = saveChannel(channel);
        for (DeviceEventListener listener : deviceEventListeners) {
            listener.onDeviceEvent(channel);
        }
        return ret;
    }

    public void addChannelListener(ChannelListener listener) {
        channelListeners.add(listener);
    }

    public void addDeviceEventListener(DeviceEventListener listener) {
        deviceEventListeners.add(listener);
    }

    public void addSystemEventListener(SystemEventListener listener) {
        systemEventListeners.add(listener);
    }
}
