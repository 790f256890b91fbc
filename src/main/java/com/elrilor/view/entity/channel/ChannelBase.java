/*
 * Stores the attributes shared by every channel kind: numeric id, channel number, group index,
 * source type, display flags, a time window and a list of program time ranges. Subclasses add
 * their own fields and may override the source type accessors. Apart from setInUse, nothing is
 * synchronized, so callers that share an instance across threads must coordinate themselves.
 */
package com.elrilor.view.entity.channel;

import com.elrilor.view.entity.TimeRange;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * Data type representing Channel without extra attributes
 * Direct instantiation of this class isn't allowed
 */
public abstract class ChannelBase
{
    private long position = 0;

    /**
     * Id and channelNo start at -1, groupIndex at 0, sourceType at 1 and alpha at 0xFF until
     * assigned.
     */
    private long id = -1;

    private String name;
    private String description = "";

    private int channelNo = -1;

    private int groupIndex = 0;

    private int sourceType = 1;

    private int alpha = 0xFF;
    private int useCount = 0;

    private boolean favorite = false;
    private boolean recording = false;
    private boolean visible = true;
    private boolean inUse = false;
    private boolean locked = false;
    private boolean enabled = true;

    /**
     * Both calendars are created at construction time and never replaced; the setters copy the
     * millisecond value in, so a caller's later changes to its own Calendar don't reach this
     * object.
     */
    private final Calendar startTime = Calendar.getInstance();
    private final Calendar endTime = Calendar.getInstance();

    private final LinkedList<TimeRange> programs = new LinkedList<>();

    public ChannelBase() {
        this.name = null;
    }

    public ChannelBase(long id, String name, int groupIndex, int channelNo) {
        this.id = id;
        this.description = name;
        this.groupIndex = groupIndex;
        this.channelNo = channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime.setTimeInMillis(startTime.getTimeInMillis());
    }

    /**
     * Appends every element of the given list in order and keeps duplicates; a null argument
     * throws NullPointerException.
     */
    public void addPrograms(LinkedList<TimeRange> programs) {
        this.programs.addAll(programs);
    }

    /**
     * Keeps a use count rather than a plain flag: true adds one, false subtracts one with a floor
     * of zero, and inUse is true while the count is above zero. For example, true, true, false
     * leaves a count of 1 and inUse true; two more false calls give 0 and false.
     */
    public synchronized void setInUse(boolean inUse) {
        if (inUse) {
            useCount++;
        } else {
            useCount--;
        }

        if (useCount < 0) {
            useCount = 0;
        }

        if (useCount > 0) {
            this.inUse = true;
        } else {
            this.inUse = false;
        }
    }

    public boolean isRecording() {
        return this.recording;
    }

    public void setGroupIndex(int groupIndex)
    {
        this.groupIndex = groupIndex;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(Calendar endTime) {
        this.endTime.setTimeInMillis(endTime.getTimeInMillis());
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isVisible() {
        return visible;
    }

    public long getEndTimeMillis() {
        return endTime.getTimeInMillis();
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public long getId() {
        return id;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getName() {
        return name;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getDescription() {
        return description;
    }

    public int getChannelNo()
    {
        return channelNo;
    }

    public int getGroupIndex()
    {
        return groupIndex;
    }

    public int getSourceType() {
        return sourceType;
    }

    public boolean isFavorite()
    {
        return favorite;
    }

    /**
     * Returns a shallow copy, so adding or removing entries on the result leaves this channel's
     * list unchanged, while the TimeRange objects themselves are shared.
     */
    public LinkedList<TimeRange> getPrograms() {
        return (LinkedList<TimeRange>) programs.clone();
    }

    public void clearPrograms() {
        programs.clear();
    }

    public long getPosition() {
        return position;
    }

    public int getAlpha() {
        return alpha;
    }

    public boolean isLocked() {
        return locked;
    }
}
