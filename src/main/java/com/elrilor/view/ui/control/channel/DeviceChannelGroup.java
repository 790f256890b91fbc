/*
 * A ChannelGroup that also carries a device's serial number, id, port and online flag. The adapter
 * reads isOnline to choose normal or _dis icons for the group and for the channel icons of its
 * children.
 */
package com.elrilor.view.ui.control.channel;

import com.elrilor.view.common.ItemSource;

import java.util.ArrayList;

/**
 * 用来展示本地设备和网络设备的信息
 */
public class DeviceChannelGroup extends ChannelGroup {

    private String serialNumber;
    /**
     * These defaults are replaced by the constructor.
     */
    private int port = -1;
    private long deviceId = -1;
    private boolean online = true;

    public DeviceChannelGroup(String name, String serialNumber, long deviceId, int port,
            ArrayList<ChannelItem> children, ItemSource channelType, boolean isOnLine) {
        super(name, children, channelType);
        this.serialNumber = serialNumber;
        this.deviceId = deviceId;
        this.port = port;
        this.online = isOnLine;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public int getPort() {
        return this.port;
    }
    
    public long getDeviceId() {
    	return deviceId;
    }
    
    public boolean isOnline() {
        return this.online;
    }
    
}
