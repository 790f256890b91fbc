/*
 * Keeps an in-memory list of followed channels that mirrors the segment records in the database.
 * The list is loaded once when the singleton is built, and a listener is registered so that
 * unplayable channels drop out of it. Most mutating methods lock the list, call the database
 * first, and change the list only when that call succeeds. findChannel treats type-0 entries as
 * keyed by network id, program number and source index, and type-1 entries as keyed by name and
 * source index.
 */
package com.elrilor.view.channelcache;

import android.text.TextUtils;

import com.elrilor.view.manager.api.ChannelManager;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.database.DatabaseManager;
import com.elrilor.view.database.model.TimeSegment;
import com.elrilor.view.entity.MemoryChannel;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.error.ErrorMessages;

import java.util.ArrayList;

/**
 * 内存
 */
public class MemoryChannelManager implements ChannelManager {

    private static MemoryChannelManager instance = null;
    /**
     * Methods lock on this list itself rather than on the manager, so all cache readers and
     * writers serialize here.
     */
    private final ArrayList<MemoryChannel> channels = new ArrayList<>();

    /**
     * The list is loaded before the listener is registered, so removal events only see a list
     * already filled from the database.
     */
    private MemoryChannelManager(){
        loadChannels();
        DeviceManager.getInstance().addChannelListener(new MemoryChannelListener(this));
    }

    /**
     * Maps the live channel's id, group index and channel number onto the networkId, programNumber
     * and sourceIndex of a type-0 entry, and removes only the first match. The database is not
     * touched. Example: id 7, group 2, number 3 removes the first type-0 entry that holds 7, 2 and
     * 3.
     */
    void removeMatchingChannel(LocalChannel matchChannel) {

        MemoryChannel removeChannel = null;

        synchronized (channels){
            for (int index = 0; index < channels.size(); index++){

                MemoryChannel current = channels.get(index);

                if (current.getType() != 0 ||  current.getNetworkId() != matchChannel.getId())
                    continue;

                if (current.getProgramNumber() != matchChannel.getGroupIndex())
                    continue;

                if (current.getSourceIndex() != matchChannel.getChannelNo())
                    continue;

                removeChannel = current;

                break;
            }

            if (removeChannel != null)
                channels.remove(removeChannel);
        }
    }

    /**
     * Synchronized on the class so that concurrent first calls cannot build two managers, each of
     * which would load the database and register its own listener.
     */
    public static synchronized ChannelManager getInstance(){
        if (instance == null)
            instance = new MemoryChannelManager();

        return instance;
    }

    /**
     * A null or empty result keeps the current list instead of clearing it, which at construction
     * means the list stays empty.
     */
    private void loadChannels(){
        synchronized (channels) {

            ArrayList<TimeSegment> segments = DatabaseManager.getInstance().getSegments();
            if (segments != null && !segments.isEmpty()){
                channels.clear();
                for (TimeSegment segment : segments) {
                    MemoryChannel memoryChannel = new MemoryChannel();
                    memoryChannel.loadFrom(segment);
                    channels.add(memoryChannel);
                }
            }
        }
    }

    @Override
    public  int getChannelCount(){
        synchronized (channels) {
            return channels.size();
        }
    }

    /**
     * A negative id fails with error 5606. Otherwise the database result is returned, and on
     * success every type-0 entry with this network id is dropped.
     */
    @Override
    public boolean removeChannelById(long networkId){

        synchronized (channels) {
            if (networkId < 0) {
                ErrorMessages.getInstance().setErrorCode(5606);
                return false;
            }

            boolean ret = DatabaseManager.getInstance().removeRecordFiles(networkId);
            if (ret) {
                // Matches are collected first and removed after the loop, because removing inside
                // the for-each would throw ConcurrentModificationException.
                ArrayList<MemoryChannel> cacheList = new ArrayList<>();

                for (MemoryChannel channel : channels) {

                    if (channel.getType() != 0)
                        continue;

                    if (channel.getNetworkId() != networkId)
                        continue;

                    cacheList.add(channel);
                }

                if (cacheList.size() > 0)
                    channels.removeAll(cacheList);
            }

            return ret;

        }
    }

    /**
     * Rejects null (5606) and entries that findChannel already considers equal (5607). A negative
     * insert id fails without an error code. On success the database id becomes the channelId,
     * which removeChannel requires to be non-negative.
     */
    @Override
    public boolean addChannel(MemoryChannel channel) {

        synchronized (channels) {
            if (channel == null) {
                ErrorMessages.getInstance().setErrorCode(5606);
                return false;
            }

            if (findChannel(channel) != null) {
                ErrorMessages.getInstance().setErrorCode(5607);
                return false;
            }

            long id = DatabaseManager.getInstance().insertSegment(channel.toRecord());
            if (id < 0)
                return false;

            channel.setChannelId(id);
            channels.add(channel);

            return true;
        }
    }

    /**
     * The list is trimmed only when hasDevice reports the name. Every type-1 entry with exactly
     * that name is then removed, whatever its source index.
     */
    @Override
    public boolean removeChannelsByName(String name){

        synchronized (channels) {
            if (TextUtils.isEmpty(name)) {
                ErrorMessages.getInstance().setErrorCode(5606);
                return false;
            }

            boolean ret = DatabaseManager.getInstance().hasDevice(name);
            if (ret) {
                ArrayList<MemoryChannel> cacheList = new ArrayList<>();

                for (MemoryChannel channel : channels) {

                    if (channel.getType() != 1)
                        continue;

                    if (!name.equals(channel.getName()))
                        continue;

                    cacheList.add(channel);
                }

                if (cacheList.size() > 0)
                    channels.removeAll(cacheList);
            }

            return ret;
        }
    }

    /**
     * The list is emptied and commit is called before any insert, and commit's result is ignored.
     * The nested lock taken by addChannel is allowed because Java monitors are reentrant. The
     * first failure returns false and keeps the channels already added.
     */
    @Override
    public boolean replaceChannels(ArrayList<MemoryChannel> cacheChannels){

        synchronized (channels) {

            channels.clear();
            DatabaseManager.getInstance().commit();

            if (cacheChannels != null && !cacheChannels.isEmpty()){

                for (MemoryChannel channel : cacheChannels){

                    if (!addChannel(channel))
                        return false;
                }
            }

            return true;
        }
    }

    /**
     * Needs clearAll to succeed, then drops every type-1 entry while type-0 entries stay cached.
     */
    @Override
    public boolean removeNamedChannels(){

        synchronized (channels) {

            if (!DatabaseManager.getInstance().clearAll())
                return false;

            ArrayList<MemoryChannel> cacheList = new ArrayList<>();

            for (MemoryChannel channel:channels){

                if (channel.getType() != 1)
                    continue;

                cacheList.add(channel);
            }

            if (cacheList.size() > 0)
                channels.removeAll(cacheList);

            return true;
        }
    }

    /**
     * Takes no lock and leaves the list unchanged; it only checks for null and passes the record
     * to updateSegment.
     */
    @Override
    public boolean deleteChannel(MemoryChannel channel) {

        if (channel == null){
            ErrorMessages.getInstance().setErrorCode(5606);
            return false;
        }

        return DatabaseManager.getInstance().updateSegment(channel.toRecord());
    }

    @Override
    public boolean clearChannels(){

        synchronized (channels) {

            if (DatabaseManager.getInstance().commit()) {

                channels.clear();

                return true;
            } else
                return false;
        }
    }

    /**
     * Matches by channelId alone. The loop has no break, so with duplicate ids the last entry in
     * the list is chosen. The result of deletePlaybackConfig is not checked.
     */
    @Override
    public boolean removeChannel(MemoryChannel channel) {

        synchronized (channels) {

            if (channel == null || channel.getChannelId() < 0) {
                ErrorMessages.getInstance().setErrorCode(5606);
                return false;
            }

            MemoryChannel removeChannel = null;

            for (MemoryChannel current : channels) {

                if (current.getChannelId() != channel.getChannelId())
                    continue;

                removeChannel = current;
            }

            if (removeChannel != null) {
                DatabaseManager.getInstance().deletePlaybackConfig(removeChannel.getChannelId());
                channels.remove(removeChannel);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * The matched argument must be non-null. Types must be equal first, and any type other than 0
     * or 1 never matches because of the check below. Example: two type-0 entries with network 7
     * and program 2 but source indexes 1 and 3 are distinct.
     */
    @Override
    public MemoryChannel findChannel(MemoryChannel matched) {

        synchronized (channels) {
            for (MemoryChannel current : channels) {

                if (current.getType() != matched.getType())
                    continue;

                if (current.getType() == 0) {

                    if (current.getNetworkId() != matched.getNetworkId())
                        continue;

                    if (current.getProgramNumber() != matched.getProgramNumber())
                        continue;

                    if (current.getSourceIndex() != matched.getSourceIndex())
                        continue;
                } else {

                    if (1 != current.getType())
                        continue;

                    if (!current.getName().equals(matched.getName()))
                        continue;

                    if (current.getSourceIndex() != matched.getSourceIndex())
                        continue;
                }

                return current;
            }

            return null;
        }
    }

    /**
     * ArrayList.clone makes a shallow copy, so callers can iterate without the lock, but the
     * MemoryChannel objects are still shared with the cache.
     */
    @Override
    public ArrayList<MemoryChannel> getChannels() {
        synchronized (channels) {
            return (ArrayList<MemoryChannel>) channels.clone();
        }
    }
}
