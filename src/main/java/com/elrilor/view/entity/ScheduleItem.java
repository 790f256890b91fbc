/*
 * Holds one program-guide entry with its text, images, link, channel and lineup positions, rank,
 * and start and end times. Entries are ordered by end time with the latest first, and marking an
 * entry live notifies the cloud message manager's change listeners.
 */
package com.elrilor.view.entity;

import com.elrilor.view.core.manager.CloudMessageManager;

/**
 * 节目预告
 */
public class ScheduleItem implements Comparable {

    private String name = null;
    private String summary = null;
    private String imageUrl = null;
    private int channelIndex = -1;
    private int lineupIndex = -1;
    private String url = null;
    private String iconUrl = null;
    private int rank = -1;
    /**
     * Times and indexes start at -1, and strings start at null, until the setters fill them.
     */
    private long startTime = -1;
    private long endTime = -1;
    private boolean live = false;
    private boolean flagged = false;

    /**
     * Gives descending order: an item ending at 200 compared with one ending at 100 returns -1, so
     * it sorts ahead.
     */
    public int compareEndTime(ScheduleItem arg){

        if (getEndTime() > arg.getEndTime())
            return -1;
        else if (getEndTime() == arg.getEndTime())
            return 0;
        else
            return 1;
    }

    public String getName() {
        return name;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Listeners are notified only when the flag is set to true, each time it is set; setting it to
     * false is silent.
     */
    public void setLive(boolean live) {
        this.live = live;

        if (live)
            ((CloudMessageManager) CloudMessageManager.getInstance()).notifyChangeListeners();
    }

    public String getSummary() {
        return summary;
    }

    public void setLineupIndex(int lineupIndex) {
        this.lineupIndex = lineupIndex;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Casts without a check, so comparing with anything other than a ScheduleItem throws
     * ClassCastException.
     */
    public int compareTo(Object arg) {
        return compareEndTime((ScheduleItem) arg);
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLineupIndex() {
        return lineupIndex;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getRank() {
        return rank;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isLive() {
        return live;
    }
}
