/*
 * Keeps an in-memory list of CameraInfo entries that mirrors the device rows in DatabaseManager,
 * loaded once when the singleton is first built. Entries are keyed by their subtitle. Removal and
 * clearing change the database first and touch the list only if that succeeds, then also update
 * MemoryChannelManager and GroupManager. Failures record error code 5606 through ErrorMessages and
 * return false or null.
 */
package com.elrilor.view.items;

import android.text.TextUtils;

import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.database.DatabaseManager;
import com.elrilor.view.database.model.DeviceInfo;
import com.elrilor.view.entity.CameraInfo;
import com.elrilor.view.channelcache.MemoryChannelManager;
import com.elrilor.view.groups.GroupManager;
import com.elrilor.view.manager.repository.ItemRepository;

import java.util.ArrayList;

public class ItemManager implements ItemRepository {
    /**
     * Created on the first getInstance call, whose constructor loads every stored device into
     * items.
     */
    private static ItemManager instance = null;

    private final ArrayList<CameraInfo> items;
    /**
     * Guards items in the public methods; the private helpers take no lock and are called under it
     * or from the constructor.
     */
    private final Object lock;

    private ItemManager() {
        items = new ArrayList<>();
        lock = new Object();
        loadItems();
    }

    public static ItemRepository getInstance() {
        if (instance == null)
            instance = new ItemManager();
        return instance;
    }

    // Removes the entry from the database first, then from the cached list.
    private boolean removeLocal(String tag) {
        if (TextUtils.isEmpty(tag)) {
            ErrorMessages.getInstance().setErrorCode(5606);
            return false;
        }
        if (!DatabaseManager.getInstance().removeChannel(tag))
            return false;
        // Removing inside the for-each is safe only because the method returns at once, so
        // iteration never resumes on the changed list; only the first match is removed.
        for (CameraInfo cameraInfo : items) {
            if (tag.equals(cameraInfo.getSubtitle())) {
                items.remove(cameraInfo);
                return true;
            }
        }
        // Reached when the database removal succeeded but no cached entry has this subtitle; the
        // result is still false.
        ErrorMessages.getInstance().setErrorCode(5606);
        return false;
    }

    private boolean clearLocal() {
        if (!DatabaseManager.getInstance().clearAll())
            return false;
        items.clear();
        return true;
    }

    private void loadItems() {
        items.clear();
        ArrayList<DeviceInfo> deviceInfos = DatabaseManager.getInstance().getDevices();
        // A null result leaves items empty rather than failing construction.
        if (deviceInfos == null)
            return;
        for (DeviceInfo deviceInfo : deviceInfos) {
            CameraInfo cameraInfo = new CameraInfo();
            cameraInfo.fromBean(deviceInfo);
            items.add(cameraInfo);
        }
    }

    @Override
    public boolean addItem(CameraInfo cameraInfo) {
        synchronized (lock) {
            if (cameraInfo == null) {
                ErrorMessages.getInstance().setErrorCode(5606);
                return false;
            }
            // The insert's returned id is set on the caller's object, and that same reference is
            // cached.
            long id = DatabaseManager.getInstance().insertDeviceInfo(cameraInfo.toBean());
            cameraInfo.setId(id);
            return items.add(cameraInfo);
        }
    }

    @Override
    public boolean removeItem(String tag) {
        synchronized (lock) {
            if (TextUtils.isEmpty(tag)) {
                ErrorMessages.getInstance().setErrorCode(5606);
                return false;
            }
            // The same tag is passed on as the channel name and the group key, and only after the
            // local removal succeeded.
            if (removeLocal(tag)) {
                MemoryChannelManager.getInstance().removeChannelsByName(tag);
                GroupManager.getInstance().removeGroup(tag);
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean updateItem(CameraInfo item) {
        // Only the database row is updated; the cached list is not touched and no lock is taken.
        if (item == null || TextUtils.isEmpty(item.getSubtitle())) {
            ErrorMessages.getInstance().setErrorCode(5606);
            return false;
        }
        return DatabaseManager.getInstance().updateDevice(item.toBean());
    }

    @Override
    public boolean addItems(ArrayList<CameraInfo> cameraInfos) {
        synchronized (lock) {
            if (cameraInfos == null || cameraInfos.isEmpty()) {
                ErrorMessages.getInstance().setErrorCode(5606);
                return false;
            }
            // addItem re-enters the same lock, which Java allows; the loop stops at the first
            // failure, so with three items and the second failing, the first stays added.
            for (CameraInfo item : cameraInfos) {
                if (!addItem(item))
                    return false;
            }
            return true;
        }
    }

    @Override
    public CameraInfo findItem(String key) {
        synchronized (lock) {
            if (TextUtils.isEmpty(key)) {
                ErrorMessages.getInstance().setErrorCode(5606);
                return null;
            }
            for (CameraInfo item : items) {
                // Returns the live cached object, not a copy.
                if (key.equals(item.getSubtitle()))
                    return item;
            }
            ErrorMessages.getInstance().setErrorCode(5606);
            return null;
        }
    }

    @Override
    public boolean clearItems() {
        synchronized (lock) {
            if (!clearLocal())
                return false;
            MemoryChannelManager.getInstance().removeNamedChannels();
            GroupManager.getInstance().resetGroups();
            return true;
        }
    }

    @Override
    public ArrayList<CameraInfo> copyItems() {
        synchronized (lock) {
            // The clone is shallow: callers get their own list, but its CameraInfo objects are
            // shared with the cache.
            return (ArrayList<CameraInfo>) items.clone();
        }
    }
}
