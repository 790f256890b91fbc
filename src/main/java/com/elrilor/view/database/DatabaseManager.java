/*
 * Singleton RecordRepository over the database that DatabaseHelper opens. initialize must run
 * first: it opens the writable database and creates one DAO per table, and only deleteDevice,
 * removeChannel and clearAll check for that and return false. Each method hands its work to one or
 * two DAOs, whatever the method's name says. For example, hasChannel deletes favorite items by
 * tag, and commit empties selectedchannel. All methods except updateSegment and
 * deletePlaybackConfig are synchronized on the instance. Null input or a failed DAO call gives -1
 * or false.
 */
package com.elrilor.view.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.elrilor.view.database.model.ChannelInfo;
import com.elrilor.view.database.model.DeviceInfo;
import com.elrilor.view.database.model.PlaybackConfig;
import com.elrilor.view.database.model.RecordFile;
import com.elrilor.view.database.model.RecordTask;
import com.elrilor.view.database.model.TimeSegment;
import com.elrilor.view.repository.RecordRepository;

import java.util.ArrayList;

/**
 * 数据库管理对象
 */
public class DatabaseManager implements RecordRepository {

    private static RecordRepository instance = null;
    private Context context = null;
    private SQLiteDatabase database = null;
    /**
     * Set only by initialize and never reset, so the database stays open for the life of the
     * process.
     */
    private boolean initialized = false;

    //设备表
    private DeviceDao deviceInfoDao = null;

    //通道表
    private ChannelDao channelInfoDao = null;

    //文件夹收藏表
    private FavoriteDao favoriteInfoDao = null;

    //文件夹收藏内容表
    private FavoriteItemDao favoriteItemDao = null;

    //已选择通道表
    private SelectedChannelDao selectedChannelDao = null;

    //shipin7 设备表
    private Shipin7DeviceDao shipin7DeviceDao = null;

    private DatabaseManager() {
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public synchronized static RecordRepository getInstance() {
        if (null == instance) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    private void setInitialized(boolean init) {
        initialized = init;
    }

    private DatabaseHelper dbHelper;

    private boolean isInitialized() {
        return initialized;
    }

    @Override
    public synchronized boolean initialize(Context c) {
        if (isInitialized()) {
            return true;
        }
        context = c;

        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        setInitialized(true);

        deviceInfoDao = new DeviceDao(database);
        channelInfoDao = new ChannelDao(database);
        favoriteInfoDao = new FavoriteDao(database);
        favoriteItemDao = new FavoriteItemDao(database);
        selectedChannelDao = new SelectedChannelDao(database);
        shipin7DeviceDao = new Shipin7DeviceDao(database);
        return true;
    }

    @Override
    public synchronized long insertDeviceInfo(DeviceInfo deviceInfo) {
        long ret = -1;
        if (null == deviceInfo) {
            return ret;
        }
        // Writes to shipin7_deviceinfo. The DAO stores the new row id back on deviceInfo through
        // setFileSize.
        return shipin7DeviceDao.insertShipin7Device(deviceInfo);
    }

    @Override
    public synchronized long insertChannelInfo(ChannelInfo info, ArrayList<RecordFile> items) {
        long ret = -1;
        if (info == null || items == null || items.size() <= 0)
            return ret;

        ret = favoriteInfoDao.insert(info);
        if (-1 != ret) {
            for (RecordFile item : items) {
                item.setStartTime(ret);
            }
            favoriteItemDao.insertItems(items);
        }
        return ret;
    }

    @Override
    public synchronized long insertPlaybackConfig(PlaybackConfig config, ArrayList<RecordTask> tasks) {
        long ret = -1;
        if (null == config) {
            return ret;
        }

        ret = deviceInfoDao.insert(config);
        if (-1 != ret) {
            if (null != tasks) {
                for (RecordTask task : tasks) {
                    task.setTaskId(ret);
                }
                channelInfoDao.insertAll(tasks);
            }
        }
        return ret;
    }

    @Override
    public synchronized boolean deleteDevice(long deviceId) {
        if (!isInitialized()) {
            return false;
        }
        boolean ret = false;
        do {
            if (!deviceInfoDao.deleteById(deviceId)) {
                break;
            }

            if (!channelInfoDao.deleteByDeviceId(deviceId)) {
                channelInfoDao.deleteByDeviceId(deviceId);
            }
            ret = true;

        } while (false);

        return ret;
    }

    @Override
    public synchronized boolean updateTask(RecordTask task) {
        boolean ret = false;
        if (null == task) {
            return ret;
        }
        // A negative taskId skips the DAO call and returns false.
        if (task.getTaskId() >= 0) {
            ret = channelInfoDao.insert(task);
        }
        return ret;
    }

    @Override
    public boolean updateSegment(TimeSegment segment) {
        return selectedChannelDao.update(segment);
    }

    @Override
    public synchronized boolean updatePlaybackConfig(PlaybackConfig config) {
        boolean ret = false;
        do {
            if (null == config) {
                break;
            }
            ret = deviceInfoDao.update(config);

        } while (false);
        return ret;
    }

    @Override
    public synchronized boolean removeChannel(String tag) {
        boolean ret = false;

        do {
            if (!isInitialized()) {
                break;
            }
            // Deletes shipin7_deviceinfo rows whose chDeviceSerialNo equals tag.
            ret = shipin7DeviceDao.deleteBySerial(tag);

        } while (false);
        return ret;
    }

    @Override
    public synchronized boolean deleteTask(RecordTask task) {
        boolean ret = false;
        if (null == task) {
            return ret;
        }
        // Hands the task to ChannelDao.update and returns its result; a null task returns false.
        ret = channelInfoDao.update(task);
        return ret;
    }

    @Override
    public synchronized boolean hasChannel(String tag) {
        boolean ret = false;
        // Deletes favorite items whose chReserve1 equals tag. The result is true unless the delete
        // throws, even when no row matched.
        ret = favoriteItemDao.deleteByTag(tag);
        return ret;
    }

    @Override
    public synchronized long insertSegment(TimeSegment segment) {
        long ret = -1;

        ret = selectedChannelDao.insert(segment);
        return ret;
    }

    @Override
    public synchronized ArrayList<PlaybackConfig> getPlaybackConfigs() {
        // The flag is passed to DeviceDao.queryAll unchanged.
        return deviceInfoDao.queryAll(2);
    }

    @Override
    public synchronized ArrayList<RecordTask> getTasks(long deviceId) {
        return channelInfoDao.queryByDeviceId(deviceId);
    }

    @Override
    public synchronized boolean updateDevice(DeviceInfo device) {
        boolean ret = false;
        if (null == device) {
            return ret;
        }
        ret = shipin7DeviceDao.updateShipin7Device(device);
        return ret;
    }

    @Override
    public synchronized boolean hasDevice(String deviceTag) {
        boolean ret = false;

        // Deletes selectedchannel rows matching deviceTag and returns that DAO's result.
        ret = selectedChannelDao.deleteByTag(deviceTag);

        return ret;
    }

    @Override
    public synchronized ArrayList<DeviceInfo> getDevices() {
        // Flag 2 makes the DAO AES-decrypt passwords, matching the AES encryption it applies on
        // every write.
        return shipin7DeviceDao.queryShipin7Devices(2);
    }

    @Override
    public synchronized boolean removeSegment(long segmentId) {
        boolean ret = false;

        do {
            if (!favoriteInfoDao.deleteById(segmentId)) {
                break;
            }

            if (!favoriteItemDao.deleteByFavoriteId(segmentId)) {
                break;
            }
            ret = true;
        } while (false);
        return ret;
    }

    @Override
    public synchronized boolean clearAll() {
        boolean ret = false;

        if (initialized == false) {
            return ret;
        }

        do {
            
            if (!shipin7DeviceDao.deleteAll()) {
                break;                
            }
            ret = true;
            return ret;
        } while (false);
        return ret;
    }

    @Override
    public synchronized boolean deleteChannelsByDevice(long deviceId) {
        boolean ret = false;
        do {
            if (!favoriteItemDao.deleteByDeviceId(deviceId)) {
                break;
            }
            ret = true;

        } while (false);
        return ret;
    }

    @Override
    public synchronized ArrayList<ChannelInfo> getChannelInfos() {
        return favoriteInfoDao.queryAll();
    }

    @Override
    public synchronized ArrayList<RecordFile> getRecordFiles(long favoriteId) {
        return favoriteItemDao.queryByFavoriteId(favoriteId);
    }

    @Override
    public synchronized boolean isOpen() {
        // Deletes favorite items stored with status 1, meaning nReserve1 = 1.
        return favoriteItemDao.deleteReserved();
    }

    @Override
    public boolean deletePlaybackConfig(long selectedId) {
        return selectedChannelDao.deleteBySelectedId(selectedId);
    }

    @Override
    public synchronized boolean commit() {
        // Empties the selectedchannel table.
        return selectedChannelDao.deleteAll();
    }

    @Override
    public synchronized boolean removeRecordFiles(long favoriteId) {
        // Deletes selectedchannel rows by device id, using favoriteId as that id.
        return selectedChannelDao.deleteByDeviceId(favoriteId);
    }

    @Override
    public synchronized ArrayList<TimeSegment> getSegments() {
        return selectedChannelDao.queryAll();
    }
}
