/*
 * A channel item extended with a byte size and a description; every other value goes to the item
 * constructor, and only the description has a getter here.
 */
package com.elrilor.view.ui.control.channel.model;

import com.elrilor.view.ui.control.channel.ChannelItem;

public class ChannelMedia extends ChannelItem {

    private long sizeBytes;
    /**
     * Starts as an empty string, but the constructor overwrites it with whatever is passed, so a
     * null argument leaves it null.
     */
    private String description = "";

    public ChannelMedia(int channelNo, String channelName, long sizeBytes, long opId, int channelType, int channelId, String deviceSerial, String description, boolean online) {
        super(channelNo, channelName, opId, channelType, channelId, deviceSerial, online);
        this.sizeBytes = sizeBytes;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
