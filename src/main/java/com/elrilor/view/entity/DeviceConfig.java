/*
 * Describes one device connection: how it is reached (an access mode with a host, a DDNS domain or
 * an IP-server address), login and stream settings, the LocalChannel items it exposes, schedule
 * entries, and per-device quality state. Items live in two lists under itemLock. Every added
 * channel goes to items, and channels that are playable when added also go to primaryItems. toBean
 * and fromBean copy a fixed subset of fields to and from the PlaybackConfig model, storing the
 * access mode as its code. isSameDevice decides identity from the address fields that the access
 * mode uses, and a login counter tracks logins.
 */
package com.elrilor.view.entity;

import com.elrilor.view.database.model.PlaybackConfig;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.ui.control.playback.quality.QualityConfig;
import com.elrilor.view.util.Logger;
import com.elrilor.view.common.DdnsType;
import com.elrilor.view.common.DeviceStatus;

import java.util.ArrayList;


public class DeviceConfig extends ChannelBase {

    /**
     * Chooses which address fields isSameDevice compares and which fields SavedDevice reads.
     */
    private DdnsType accessMode = DdnsType.DDNS;
    private String serverHost = "";
    private int serverPort = 8000;
    private int loginType = 0;
    private int maxChannels = 1;
    private int retryCount = 0;
    private int timeout = 33;
    private int backupPort = -1;
    private int priority = 0;
    private int sortOrder2 = 1;
    private String ddnsDomain = "";
    private String ipServerAddress = "";
    private int ipServerPort = 7071;
    private int localPort = -1;

    private int mediaPort;
    private int protocol;
    private int controlPort;
    private int audioPort = -1;
    private int streamIndex = 0;

    /**
     * items holds every added channel; primaryItems holds the subset that reported isPlayable when
     * added. Both are guarded by itemLock and cleared together.
     */
    private final ArrayList<LocalChannel> items = new ArrayList<>();
    private final ArrayList<LocalChannel> primaryItems = new ArrayList<>();
    private final Object itemLock = new Object();
    /**
     * Its own methods do no locking; callers that need the count to stay consistent can
     * synchronize on the object from getLoginLock.
     */
    private int loginCount = 0;
    private final Object loginLock = new Object();
    /**
     * Guarded by scheduleLock in setSchedules; getSchedules returns this same list object.
     */
    private final ArrayList<ScheduleEntry> schedules = new ArrayList<>();
    private final Object scheduleLock = new Object();
    private int playIndex = -1;
    private int playMode = 0;
    private int flags = 0;
    private DeviceStatus viewMode = DeviceStatus.NORMAL;
    /**
     * Created once per device and never replaced, so every caller of the getter shares the same
     * instance.
     */
    private final QualityState qualityState = new QualityState();
    private final QualityConfig qualityController = new QualityConfig();
    private long lastTime = 0;

    public void incrementLoginCount() {
        loginCount++;
    }

    public void decrementLoginCount() {
        // The count never goes below zero. A decrement at zero logs a throwable carrying the
        // current stack and leaves the count unchanged; for example, one increment followed by two
        // decrements gives 0 and one warning.
        if (loginCount <= 0) {
            Logger.warnThrowable(new Throwable("mLoginCount 计算不正确"));
        } else {
            loginCount--;
        }
    }

    public int getLoginCount() {
        return loginCount;
    }

    public void resetLoginCount() {
        loginCount = 0;
    }

    public Object getLoginLock() {
        return loginLock;
    }

    public DeviceStatus getViewMode() {
        return viewMode;
    }

    public int getBackupPort() {
        return backupPort;
    }

    public void clearItems() {
        synchronized (itemLock) {
            // Both lists are cleared under one lock, so no reader sees items empty while
            // primaryItems still holds entries.
            items.clear();
            primaryItems.clear();
        }
    }

    public ArrayList<LocalChannel> getItems() {
        synchronized (itemLock) {
            // Shallow copy taken under itemLock; the LocalChannel objects are shared with this
            // device.
            return (ArrayList<LocalChannel>) items.clone();
        }
    }

    public int getItemCount() {
        synchronized (itemLock) {
            return items.size();
        }
    }

    public ArrayList<LocalChannel> getPrimaryItems() {
        synchronized (itemLock) {
            return (ArrayList<LocalChannel>) primaryItems.clone();
        }
    }

    public ArrayList<ScheduleEntry> getSchedules() {
        synchronized (scheduleLock) {
            // The lock is released once the reference is returned, so reads and writes through the
            // returned list happen outside scheduleLock. Later setSchedules calls change what the
            // caller sees.
            return schedules;
        }
    }

    public int getPrimaryItemCount() {
        synchronized (itemLock) {
            return primaryItems.size();
        }
    }

    /**
     * Each field goes to one PlaybackConfig slot: serverHost to sessionKey, mediaPort to width, id
     * to position, and the access mode to its integer code, for example. fromBean reads the same
     * slots back. backupPort, audioPort, controlPort, the play index and mode, the view mode, the
     * items, the schedules and lastTime are not written.
     */
    public PlaybackConfig toBean() {
        PlaybackConfig config = new PlaybackConfig();
        config.setSessionKey(getServerHost());
        config.setWidth(getMediaPort());
        config.setVolume(getLoginType());
        config.setProgress(getMaxChannels());
        config.setTitle(getIpServerAddress());
        config.setDescription(getDdnsDomain());
        config.setPort(getIpServerPort());
        config.setMode(getSortOrder());
        config.setBitrate(getProtocol());
        config.setTimeout(getLocalPort());
        config.setPosition(getId());
        config.setZoom(getRetryCount());
        config.setFrameRate(getTimeout());
        config.setHeight(getStreamIndex());
        config.setDeviceName(getTitle());
        config.setToken(getImageUrl());
        config.setSpeed(getServerPort());
        config.setQuality(getAccessMode().getCode());
        config.setChannelName(getSubtitle());
        config.setStreamUrl(getDescription());
        config.setBufferSize(getPriority());
        config.setRepeatCount(getSortOrder2());
        return config;
    }

    public QualityState getQualityState() {
        return qualityState;
    }

    public QualityConfig getQualityController() {
        return qualityController;
    }

    public long getLastTime() {
        return lastTime;
    }

    public LocalChannel findItem(int group, int channelNo) {
        synchronized (itemLock) {
            // Returns the first item whose group index and channel number both match, or null.
            for (LocalChannel item : items) {
                if (group == item.getGroupIndex() && item.getChannelNo() == channelNo) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public void setId(long id) {
        // Writes the inherited id field directly.
        this.id = id;
    }

    public void setViewMode(DeviceStatus mode) {
        viewMode = mode;
    }

    public void setAccessMode(DdnsType type) {
        this.accessMode = type;
    }

    public void fromBean(PlaybackConfig config) {
        setServerHost(config.getSessionKey());
        setMediaPort(config.getWidth());
        setLoginType(config.getVolume());
        setMaxChannels(config.getProgress());
        setIpServerAddress(config.getTitle());
        setDdnsDomain(config.getDescription());
        setIpServerPort(config.getPort());
        setSortOrder(config.getMode());
        setProtocol(config.getBitrate());
        setLocalPort(config.getTimeout());
        setId(config.getPosition());
        setRetryCount(config.getZoom());
        setTimeout(config.getFrameRate());
        setStreamIndex(config.getHeight());
        setTitle(config.getDeviceName());
        setImageUrl(config.getToken());
        setServerPort(config.getSpeed());
        // The stored code is turned back into a DdnsType through DdnsType.fromCode, the inverse of
        // getCode in toBean.
        setAccessMode(DdnsType.fromCode(config.getQuality()));
        setSubtitle(config.getChannelName());
        setDescription(config.getStreamUrl());
        setPriority(config.getBufferSize());
        setSortOrder2(config.getRepeatCount());
    }

    public void addItems(ArrayList<LocalChannel> items) {
        // Null or empty input does nothing. Otherwise the whole list is appended to items, and
        // each element that is playable now is also appended to primaryItems. There is no
        // duplicate check, so adding the same list twice stores each channel twice.
        if (items == null || items.isEmpty()) {
            return;
        }
        synchronized (itemLock) {
            for (LocalChannel channel : items) {
                if (channel.isPlayable()) {
                    primaryItems.add(channel);
                }
            }
            this.items.addAll(items);
        }
    }

    public boolean addItem(com.elrilor.view.entity.channel.ChannelBase item) {
        // The parameter type is the channel package's ChannelBase; only LocalChannel instances are
        // accepted, and others return false without touching the lists.
        if (!(item instanceof LocalChannel)) {
            return false;
        }
        synchronized (itemLock) {
            LocalChannel channel = (LocalChannel) item;
            if (channel.isPlayable()) {
                primaryItems.add(channel);
            }
            items.add(channel);
            return true;
        }
    }

    // Devices are the same when the address fields used by their access mode match
    public boolean isSameDevice(ChannelBase base) {
        if (!(base instanceof DeviceConfig)) {
            return false;
        }
        DeviceConfig dc = (DeviceConfig) base;
        // Devices with different access modes never match, even when their addresses are equal.
        if (dc.getAccessMode() != this.accessMode) {
            return false;
        }
        if (dc.getAccessMode() == DdnsType.IP_DOMAIN) {
            // IP_DOMAIN needs both host and server port to match; host a on port 8000 and host a
            // on port 8001 are different devices.
            return this.serverHost.equals(dc.getServerHost()) && this.serverPort == dc.getServerPort();
        } else if (dc.getAccessMode() == DdnsType.DDNS) {
            // DDNS compares only the domain, so serverHost and the ports are ignored.
            return this.ddnsDomain.equals(dc.getDdnsDomain());
        } else if (dc.getAccessMode() == DdnsType.IPSERVER) {
            // IPSERVER needs the server address and the domain to match; ipServerPort is not
            // compared.
            return this.ipServerAddress.equals(dc.getIpServerAddress()) && this.ddnsDomain.equals(dc.getDdnsDomain());
        }
        // Reached for any other access mode.
        return false;
    }

    public void setSchedules(ArrayList<ScheduleEntry> schedules) {
        synchronized (scheduleLock) {
            // The list is emptied and refilled with the caller's elements, so later changes to the
            // argument list do not reach this device.
            this.schedules.clear();
            this.schedules.addAll(schedules);
        }
    }

    @Override
    public void setSubtitle(String str) {
        subtitle = str;
    }

    public void setServerPort(int port) {
        serverPort = port;
    }

    public void setLastTime(long time) {
        lastTime = time;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    public void setLoginType(int type) {
        loginType = type;
    }

    @Override
    public void setDescription(String desc) {
        description = desc;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setMaxChannels(int n) {
        maxChannels = n;
    }

    public void setRetryCount(int n) {
        retryCount = n;
    }

    public void setDdnsDomain(String domain) {
        ddnsDomain = domain;
    }

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setIpServerAddress(String s) {
        ipServerAddress = s;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getDdnsDomain() {
        return ddnsDomain;
    }

    public void setSortOrder2(int value) {
        sortOrder2 = value;
    }

    public DdnsType getAccessMode() {
        return accessMode;
    }

    public void setIpServerPort(int port) {
        ipServerPort = port;
    }

    public String getServerHost() {
        return serverHost;
    }

    public void setLocalPort(int port) {
        localPort = port;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setProtocol(int type) {
        protocol = type;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setAudioPort(int port) {
        audioPort = port;
    }

    public int getMaxChannels() {
        return maxChannels;
    }

    public void setPlayIndex(int index) {
        playIndex = index;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setControlPort(int port) {
        controlPort = port;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setMediaPort(int port) {
        mediaPort = port;
    }

    public int getPriority() {
        return priority;
    }

    public void setStreamIndex(int index) {
        streamIndex = index;
    }

    public int getSortOrder2() {
        return sortOrder2;
    }

    public void setPlayMode(int mode) {
        playMode = mode;
    }

    public String getIpServerAddress() {
        return ipServerAddress;
    }

    public void setBackupPort(int port) {
        backupPort = port;
    }

    public int getIpServerPort() {
        return ipServerPort;
    }

    public LocalChannel findItemByOrder(int order) {
        synchronized (itemLock) {
            // Matches on channel number alone across all groups and returns the first hit or null;
            // findItem also checks the group.
            for (LocalChannel item : items) {
                if (item.getChannelNo() == order) {
                    return item;
                }
            }
        }
        return null;
    }

    public int getLocalPort() {
        return localPort;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getAudioPort() {
        return audioPort;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    public int getControlPort() {
        return controlPort;
    }

    public int getMediaPort() {
        return mediaPort;
    }

    public int getStreamIndex() {
        return streamIndex;
    }
}
