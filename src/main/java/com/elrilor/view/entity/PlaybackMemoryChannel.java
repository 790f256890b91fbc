/*
 * Holds one channel's playback-mode state (type, id, name, source and sort indices, window serial,
 * a start time and a pending start/end range) and passes it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor are a matched pair that must keep the same
 * field order. Instances sort by window serial through compareTo.
 */
package com.elrilor.view.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 回放状态下频道
 */
public class PlaybackMemoryChannel implements Parcelable, Comparable {

    /**
     * Factory Android uses to rebuild instances from a Parcel.
     */
    public static final Creator<PlaybackMemoryChannel> CREATOR = new PlaybackMemoryChannelCreator();
    private int type = -1;
    private long channelId = -1;
    private int sourceIndex = -1;
    private int sortIndex = -1;
    private String name = null;
    private int windowSerial = -1;
    /**
     * Neither public constructor sets startTime, so it stays 0 until setStartTime is called or a
     * Parcel supplies it.
     */
    private long startTime = 0;
    private long pendingStartTime = 0;
    private long pendingEndTime = 0;

    /**
     * Leaves the pending range at 0, the same state clearPending produces.
     */
    public PlaybackMemoryChannel(int type, long channelId, String name, int sourceIndex, int sortIndex, int windowSerial){
        this.type = type;
        this.channelId = channelId;
        this.name = name;
        this.sourceIndex = sourceIndex;
        this.sortIndex = sortIndex;
        this.windowSerial = windowSerial;
    }
    public PlaybackMemoryChannel(int type, long channelId, String name, int sourceIndex, int sortIndex, int windowSerial, long pendingStartTime, long pendingEndTime){
        this.type = type;
        this.channelId = channelId;
        this.name = name;
        this.sourceIndex = sourceIndex;
        this.sortIndex = sortIndex;
        this.windowSerial = windowSerial;
        this.pendingStartTime = pendingStartTime;
        this.pendingEndTime = pendingEndTime;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; Parcel data is positional, so
     * reordering one side alone shifts values into the wrong fields.
     */
    PlaybackMemoryChannel(Parcel in) {
        type = in.readInt();
        channelId = in.readLong();
        sourceIndex = in.readInt();
        sortIndex = in.readInt();
        name = in.readString();
        windowSerial = in.readInt();
        startTime = in.readLong();
        pendingStartTime = in.readLong();
        pendingEndTime = in.readLong();
    }

    public int getType() {
        return type;
    }

    /**
     * Ascending by window serial: serial 2 against serial 5 gives -1, so sorting puts it first;
     * equal serials give 0.
     */
    public int compareByWindowSerial(PlaybackMemoryChannel channel){

        if (getWindowSerial() > channel.getWindowSerial())
            return  1;
        else if (getWindowSerial() == channel.getWindowSerial())
            return 0;
        else
            return -1;
    }

    public void setWindowSerial(int windowSerial){
        this.windowSerial = windowSerial;
    }

    public void setStartTime(long startTime){
        this.startTime = startTime;
    }

    public String getName(){
        return name;
    }

    public long getChannelId(){
        return channelId;
    }

    /**
     * Casts without a check, so comparing against any other type throws ClassCastException.
     */
    public int compareTo(Object arg0) {
        return compareByWindowSerial((PlaybackMemoryChannel)arg0);
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public int describeContents() {
        return 0;
    }

    public int getSourceIndex() {
        return sourceIndex;
    }

    public int getWindowSerial(){
        return windowSerial;
    }

    public long getStartTime(){
        return startTime;
    }

    public long getPendingStartTime(){
        return pendingStartTime;
    }

    public void clearPending(){
        pendingStartTime = 0;
        pendingEndTime = 0;
    }

    public long getPendingEndTime() {
        return pendingEndTime;
    }

    /**
     * This order is the format the Parcel constructor reads back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeLong(channelId);
        dest.writeInt(sourceIndex);
        dest.writeInt(sortIndex);
        dest.writeString(name);
        dest.writeInt(windowSerial);
        dest.writeLong(startTime);
        dest.writeLong(pendingStartTime);
        dest.writeLong(pendingEndTime);
    }
}
