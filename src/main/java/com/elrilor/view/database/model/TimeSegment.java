/*
 * Holds a segment's index, start and end times, start and end offsets, label and rank. Segments
 * are ordered by rank alone through the raw Comparable interface.
 */
package com.elrilor.view.database.model;

/**
 * 录像文件时间段信息
 */
public class TimeSegment implements Comparable
{
    private int index;
    private long startTime;
    private long endTime;
    private int startOffset;
    private int endOffset;
    private String label;
    private int rank;

    /**
     * Every numeric field starts at -1 and label at null, so two unset segments compare as equal
     * by rank.
     */
    public TimeSegment() {
        index = -1;
        startTime = -1;
        endTime = -1;
        startOffset = -1;
        endOffset = -1;
        label = null;
        rank = -1;
    }

    /**
     * Yields 1, 0 or -1 instead of a difference, so large ranks cannot overflow. Rank 5 against
     * rank 3 gives 1, which makes sorting ascending by rank.
     */
    public int compareRank(TimeSegment segment) {
        return getRank() > segment.getRank() ? 1 : (getRank() == segment.getRank() ? 0 : -1);//Comparing to see which rank is bigger.
    }

    public long getStartTime()
    {
        return startTime;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public int getIndex()
    {
        return index;
    }

    public void setEndOffset(int endOffset)
    {
        this.endOffset = endOffset;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    public String getLabel()
    {
        return label;
    }

    public void setStartOffset(int startOffset)
    {
        this.startOffset = startOffset;
    }

    /**
     * The argument must be a non-null TimeSegment: any other type throws ClassCastException at the
     * cast, and null fails inside compareRank.
     */
    @Override
    public int compareTo(Object o) {
        return compareRank((TimeSegment)o);
    }

    public long getEndTime()
    {
        return endTime;
    }

    public void setRank(int rank)
    {
        this.rank = rank;
    }

    public int getEndOffset()
    {
        return endOffset;
    }

    public int getStartOffset()
    {
        return startOffset;
    }

    public int getRank()
    {
        return rank;
    }
}
