/*
 * Declares the storage operations for devices, channels with their record files, playback configs
 * with their tasks, and time segments. initialize takes an Android Context, inserts return a long,
 * reads return ArrayLists and the other operations report through a boolean. The interface itself
 * fixes no call order and no value for a failed insert.
 */
package com.elrilor.view.repository;

import android.content.Context;

import com.elrilor.view.database.model.ChannelInfo;
import com.elrilor.view.database.model.DeviceInfo;
import com.elrilor.view.database.model.PlaybackConfig;
import com.elrilor.view.database.model.RecordFile;
import com.elrilor.view.database.model.RecordTask;
import com.elrilor.view.database.model.TimeSegment;

import java.util.ArrayList;

public interface RecordRepository {

    boolean initialize(Context context);
    boolean removeChannel(String key);
    boolean deleteDevice(long id);
    boolean clearAll();

    long insertDeviceInfo(DeviceInfo deviceInfo);
    /**
     * Takes a channel together with its list of record files in one call, as insertPlaybackConfig
     * does with a config and its tasks.
     */
    long insertChannelInfo(ChannelInfo channelInfo, ArrayList<RecordFile> files);
    long insertPlaybackConfig(PlaybackConfig config, ArrayList<RecordTask> tasks);
    long insertSegment(TimeSegment segment);

    boolean updateDevice(DeviceInfo deviceInfo);
    boolean updateTask(RecordTask task);
    boolean updatePlaybackConfig(PlaybackConfig config);
    boolean updateSegment(TimeSegment segment);

    boolean deleteTask(RecordTask task);
    boolean removeRecordFiles(long channelId);
    boolean removeSegment(long startOffset);
    boolean deletePlaybackConfig(long startTime);
    boolean deleteChannelsByDevice(long logId);

    boolean hasDevice(String key);
    boolean hasChannel(String key);
    boolean isOpen();
    boolean commit();

    ArrayList<RecordTask> getTasks(long channelId);
    ArrayList<RecordFile> getRecordFiles(long channelId);
    ArrayList<DeviceInfo> getDevices();
    ArrayList<TimeSegment> getSegments();
    ArrayList<ChannelInfo> getChannelInfos();
    ArrayList<PlaybackConfig> getPlaybackConfigs();

}
