/*
 * Holds one camera entry: connection details, links to a parent and a child entry, a selection
 * flag, and a list of ChannelDetail sub-items. Values move to and from the DeviceInfo database
 * model through toBean and fromBean. copyFrom overwrites this entry from another entry with the
 * same subtitle. Sub-item access synchronizes on the list itself, and getSubItems hands out copies
 * so callers can iterate without holding that lock. isRegistered combines three facts: a server
 * URL is set, a parent is linked, and that parent is enabled.
 */
package com.elrilor.view.entity;

import android.text.TextUtils;

import com.elrilor.view.database.model.DeviceInfo;
import com.elrilor.view.entity.channel.ChannelDetail;

import java.util.ArrayList;

public class CameraInfo extends ChannelBase {

    /**
     * Guarded by synchronizing on this list; every method that reads or changes it does so inside
     * synchronized (subItems).
     */
    private final ArrayList<ChannelDetail> subItems = new ArrayList<>();
    /**
     * Handed to callers through getLock; the sub-item methods here lock subItems rather than this
     * object.
     */
    private final Object lock = new Object();
    private long updateTime = 0;
    private String address = null;
    private String domainName = null;
    /**
     * Written by setDeviceId and read by getPort, so the device id and the port share this one
     * field.
     */
    private int port = -1;
    private String userName = null;
    private int deviceType = -1;
    private int channelNo = -1;
    private String password = null;
    private int startChannel = -1;
    private int httpPort = -1;
    private int sdkPort = -1;
    private boolean online = false;
    private String alias = "";
    private int channelCount = -1;
    private String deviceName = null;
    private String registerName = "";
    private String serverUrl = null;
    private int serverPort = -1;
    private CameraInfo parent = null;
    private CameraInfo child = null;
    private boolean selected = false;
    private int level = 0;
    private int sortIndex = -1;
    private String serialNo = null;

    public CameraInfo() {
        // New entries start with sort order 1; fromBean and copyFrom may replace it.
        setSortOrder(1);
    }

    public CameraInfo getChild() {
        return child;
    }

    public boolean isRegistered() {
        // True only when all three hold; an entry with a server URL whose parent is null, or whose
        // parent is disabled, reports false.
        return serverUrl != null && parent != null && parent.isEnabled();
    }

    public boolean isSelected() {
        return selected;
    }

    public int getSubItemCount() {
        synchronized (subItems) {
            return subItems.size();
        }
    }

    public ArrayList<ChannelDetail> getSubItems() {
        synchronized (subItems) {
            // Shallow copy taken under the lock: the returned list can be changed or iterated
            // freely, but its ChannelDetail objects are the same ones this entry holds.
            return (ArrayList<ChannelDetail>) subItems.clone();
        }
    }

    /**
     * Maps inherited fields into DeviceInfo slots: register name to address, sort order to port,
     * id to file size, image URL to password, title to device serial, subtitle to channel name and
     * description to user name. fromBean reads the same slots back, so a round trip keeps these
     * seven values; the connection fields of this class are not written.
     */
    public DeviceInfo toBean() {
        DeviceInfo info = new DeviceInfo();
        info.setAddress(getRegisterName());
        info.setPort(getSortOrder());
        info.setFileSize(getId());
        info.setPassword(getImageUrl());
        info.setDeviceSerial(getTitle());
        info.setChannelName(getSubtitle());
        info.setUserName(getDescription());
        return info;
    }

    public Object getLock() {
        return lock;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void touchUpdateTime() {
        // Stamps wall-clock milliseconds from System.currentTimeMillis; updateTime stays 0 until
        // this is first called.
        this.updateTime = System.currentTimeMillis();
    }

    public String getSerialNo() {
        return serialNo;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void fromBean(DeviceInfo info) {
        setRegisterName(info.getAddress());
        setId(info.getFileSize());
        setSortOrder(info.getPort());
        setTitle(info.getDeviceSerial());
        setImageUrl(info.getPassword());
        setSubtitle(info.getChannelName());
        // The stored channel name fills both the subtitle and the serial number, so right after
        // loading the two are equal.
        setSerialNo(info.getChannelName());
        setDescription(info.getUserName());
    }

    public void setParent(CameraInfo parent) {
        this.parent = parent;
    }

    public boolean addSubItem(com.elrilor.view.entity.channel.ChannelBase item) {
        synchronized (subItems) {
            // The parameter type is the channel package's ChannelBase; anything that is not a
            // ChannelDetail is refused with false. Accepted items are appended without a duplicate
            // check.
            if (!(item instanceof ChannelDetail)) {
                return false;
            }
            ChannelDetail detail = (ChannelDetail) item;
            subItems.add(detail);
            return true;
        }
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setChild(CameraInfo child) {
        this.child = child;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setDeviceId(int deviceId) {
        this.port = deviceId;
    }

    // Copies all values from another instance that has the same non-empty subtitle
    public void copyFrom(CameraInfo info) {
        // Returns without change when equals reports info as equal to this entry.
        if (this.equals(info)) {
            return;
        }
        // A source with a null or empty subtitle is ignored, so entries without a subtitle never
        // receive values this way.
        if (TextUtils.isEmpty(info.getSubtitle())) {
            return;
        }
        if (info.getSubtitle().equals(this.getSubtitle())) {
            // Parent and child are copied as references, so both entries then point at the same
            // neighbours; address, channelCount, level, updateTime and the sub-item list keep
            // their current values.
            setRegisterName(info.getRegisterName());
            setParent(info.getParent());
            setServerPort(info.getServerPort());
            setServerUrl(info.getServerUrl());
            setDomainName(info.getDomainName());
            // getPort returns the field that setDeviceId writes, so this carries that shared value
            // across.
            setDeviceId(info.getPort());
            setUserName(info.getUserName());
            setDeviceType(info.getDeviceType());
            setSortOrder(info.getSortOrder());
            setOnline(info.isOnline());
            setDeviceName(info.getDeviceName());
            setSelected(info.isSelected());
            setPassword(info.getPassword());
            setStartChannel(info.getStartChannel());
            setHttpPort(info.getHttpPort());
            setChild(info.getChild());
            setTitle(info.getTitle());
            setEnabled(info.isEnabled());
            setSubtitle(info.getSubtitle());
            setAlias(info.getAlias());
            setChannelNo(info.getChannelNo());
            setSdkPort(info.getSdkPort());
            setDescription(info.getDescription());
            setSerialNo(info.getSerialNo());
            setSortIndex(info.getSortIndex());
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setStartChannel(int startChannel) {
        this.startChannel = startChannel;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getLevel() {
        return level;
    }

    public void setSdkPort(int sdkPort) {
        this.sdkPort = sdkPort;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAddress() {
        return address;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getPort() {
        return port;
    }

    public void setRegisterName(String registerName) {
        this.registerName = registerName;
    }

    public ChannelDetail findSubItem(int channelNo) {
        synchronized (subItems) {
            // Linear scan that returns the first sub-item with the given channel number, or null
            // when none matches; the lock is held for the whole scan.
            for (ChannelDetail detail : subItems) {
                if (detail.getChannelNo() == channelNo) {
                    return detail;
                }
            }
        }
        return null;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public boolean isOnline() {
        return online;
    }

    public String getUserName() {
        return userName;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public String getPassword() {
        return password;
    }

    public int getStartChannel() {
        return startChannel;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public int getSdkPort() {
        return sdkPort;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public String getDeviceName() {
        // Null and empty both come back as an empty string, so callers can use the result without
        // a null check; getAlias does the same.
        if (TextUtils.isEmpty(deviceName)) {
            return "";
        }
        return deviceName;
    }

    public String getAlias() {
        if (TextUtils.isEmpty(alias)) {
            return "";
        }
        return alias;
    }

    public String getRegisterName() {
        return registerName;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public int getServerPort() {
        return serverPort;
    }

    public CameraInfo getParent() {
        return parent;
    }
}
