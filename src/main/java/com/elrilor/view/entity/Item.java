/*
 * Holds one entry of a group: an id, a type, a channel, and either a timestamp with an index (type
 * 0) or a label (type 1), plus an order value. fromBean and toBean map these to and from the
 * RecordFile model. matches is the equality test that Group uses to refuse duplicates.
 */
package com.elrilor.view.entity;

import com.elrilor.view.database.model.RecordFile;

public class Item {

    private long id = -1;
    private long timestamp = 0;
    private int index = 0;
    private int channel = 0;
    private int order = 0;
    private int type = -1;
    private String label = null;

    public Item(long id, String label, int type, long timestamp, int index, int channel) {
        this.id = id;
        this.label = label;
        this.type = type;
        this.timestamp = timestamp;
        this.index = index;
        this.channel = channel;
    }

    public Item(RecordFile file) {
        fromBean(file);
    }

    public long getId() {
        return id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Maps channel number to channel, file type to index, end time to timestamp, URL to label,
     * status to type, start time to id and stream type to order; toBean writes the same pairs
     * back.
     */
    public void fromBean(RecordFile file) {
        setChannel(file.getChannelNo());
        setIndex(file.getFileType());
        setTimestamp(file.getEndTime());
        setLabel(file.getUrl());
        setType(file.getStatus());
        setId(file.getStartTime());
        setOrder(file.getStreamType());
    }

    public void setLabel(String label) {
        this.label = label;
    }

    // Type 0 items are compared by timestamp and index, type 1 items by label
    public boolean matches(Item item) {
        // The argument's type selects the rule, and this item's type must equal it. The channel
        // must match under both rules, while id and order are ignored. For example, two type 0
        // items with timestamp 1000, index 2 and channel 1 match whatever their labels.
        if (item.getType() == 0) {
            return item.getType() == getType() && item.getTimestamp() == getTimestamp() && item.getIndex() == getIndex() && item.getChannel() == getChannel();
        }
        if (1 == item.getType()) {
            return item.getType() == getType() && item.getLabel().equals(getLabel()) && item.getChannel() == getChannel();
        }
        // An argument of any other type, including the default -1, never matches.
        return false;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getChannel() {
        return channel;
    }

    public int getIndex() {
        return index;
    }

    public int getOrder() {
        return order;
    }

    public RecordFile toBean() {
        RecordFile file = new RecordFile();
        file.setChannelNo(getChannel());
        file.setFileType(getIndex());
        file.setEndTime(getTimestamp());
        file.setUrl(getLabel());
        file.setStatus(getType());
        file.setStartTime(getId());
        file.setStreamType(getOrder());
        return file;
    }
}
