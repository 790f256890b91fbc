/*
 * Plain holder for one device's connection fields: address, port, user name, password, serial, a
 * channel name and a file size. Each field has a getter and setter that store values without
 * checks.
 */
package com.elrilor.view.database.model;

/**
 * 设备信息
 */
public class DeviceInfo
{
    private long fileSize;
    private int port;
    private String deviceSerial;
    private String channelName;
    private String userName;
    /**
     * Kept exactly as passed to setPassword; this class does no encoding of it.
     */
    private String password;
    private String address;

    /**
     * Strings start empty rather than null, port at -1 and fileSize at 0, so a new object can be
     * read without null checks until a setter stores null.
     */
    public DeviceInfo()
    {
        fileSize = 0;
        deviceSerial = new String();
        channelName = new String();
        port = -1;
        userName = new String();
        password = new String();
        address = new String();

    }

    public long getFileSize()
    {
        return fileSize;
    }

    public void setPort(int port)
    {
        this.port = port;
    }

    public void setFileSize(long fileSize)
    {
        this.fileSize = fileSize;
    }

    public void setDeviceSerial(String deviceSerial)
    {
        this.deviceSerial = deviceSerial;
    }

    public int getPort()
    {
        return port;
    }

    public void setChannelName(String channelName)
    {
        this.channelName = channelName;
    }

    public String getDeviceSerial()
    {
        return deviceSerial;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getChannelName()
    {
        return channelName;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getPassword()
    {
        return password;
    }

    public String getAddress()
    {
        return address;
    }

}
