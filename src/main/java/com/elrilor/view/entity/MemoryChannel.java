/*
 * Describes one followed channel whose type decides which fields identify it. It moves three ways:
 * to and from a database TimeSegment via loadFrom and toRecord, across Android process boundaries
 * as a Parcelable, and through sorted collections ordered by sort index. Unset numbers are -1 and
 * an unset name is null.
 */
package com.elrilor.view.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.elrilor.view.database.model.TimeSegment;

/**
 * 内存频道关注记录
 */
public class MemoryChannel implements Parcelable, Comparable {

    public static final Creator<MemoryChannel> CREATOR = new MemoryChannelCreator();
    private int type = -1;
    /**
     * Stays -1 until MemoryChannelManager.addChannel stores the database id, and removeChannel
     * rejects negative ids.
     */
    private long channelId = -1;
    private long networkId = -1;
    private int programNumber = -1;
    private int sourceIndex = -1;
    private String name = null;
    private int sortIndex = -1;

    public MemoryChannel(){

    }

    public MemoryChannel(int type, long networkId, String name, int programNumber, int sourceIndex, int sortIndex){
        this.type = type;
        this.networkId = networkId;
        this.name = name;
        this.programNumber = programNumber;
        this.sourceIndex = sourceIndex;
        this.sortIndex = sortIndex;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The two must change
     * together, or values land in the wrong fields.
     */
    MemoryChannel(Parcel in) {
        type = in.readInt();
        channelId = in.readLong();
        networkId = in.readLong();
        programNumber = in.readInt();
        sourceIndex = in.readInt();
        name = in.readString();
        sortIndex = in.readInt();
    }

    /**
     * Orders ascending by sort index: 3 against 5 gives -1, so lower indexes come first.
     */
    public int compareBySortIndex(MemoryChannel channel) {
        if (getSortIndex() > channel.getSortIndex())
            return 1;
        else if (getSortIndex() == channel.getSortIndex())
            return 0;
        else
            return -1;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    /**
     * Each field sits in a TimeSegment column of a different name, such as source index in the end
     * offset and channel id in the start time. toRecord writes the same mapping back, so the two
     * methods must stay mirror images.
     */
    public void loadFrom(TimeSegment segment){
        setSourceIndex(segment.getEndOffset());
        setProgramNumber(segment.getStartOffset());
        setNetworkId(segment.getEndTime());
        setName(segment.getLabel());
        setType(segment.getIndex());
        setChannelId(segment.getStartTime());
        setSortIndex(segment.getRank());
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setSourceIndex(int sourceIndex) {
        this.sourceIndex = sourceIndex;
    }

    public void setNetworkId(long networkId) {
        this.networkId = networkId;
    }

    public String getName() {
        return name;
    }

    public void setProgramNumber(int programNumber) {
        this.programNumber = programNumber;
    }

    /**
     * Casts without a check, so comparing with anything other than a MemoryChannel throws
     * ClassCastException.
     */
    public int compareTo(Object arg0) {
        return compareBySortIndex((MemoryChannel) arg0);
    }

    public long getNetworkId() {
        return networkId;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int describeContents() {
        return 0;
    }

    public int getSourceIndex() {
        return sourceIndex;
    }

    public int getProgramNumber() {
        return programNumber;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public TimeSegment toRecord(){
        TimeSegment segment = new TimeSegment();
        segment.setEndOffset(getSourceIndex());
        segment.setStartOffset(getProgramNumber());
        segment.setEndTime(getNetworkId());
        segment.setLabel(getName());
        segment.setIndex(getType());
        segment.setStartTime(getChannelId());
        segment.setRank(getSortIndex());
        return segment;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeLong(channelId);
        dest.writeLong(networkId);
        dest.writeInt(programNumber);
        dest.writeInt(sourceIndex);
        dest.writeString(name);
        dest.writeInt(sortIndex);
    }
}
