/*
 * Holds a channel's record id and name; the id starts at -1 and the name at an empty string until
 * the setters change them.
 */
package com.elrilor.view.database.model;

/**
 * 通道信息
 */
public class ChannelInfo
{
    private long recordId;
    private String name;

    public ChannelInfo()
    {
        recordId = -1;
        name = new String();
    }

    public long getRecordId()
    {
        return recordId;
    }

    public void setRecordId(long recordId)
    {
        this.recordId = recordId;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
