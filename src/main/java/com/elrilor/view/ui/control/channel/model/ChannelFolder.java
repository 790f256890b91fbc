/*
 * A channel group that also carries a numeric channel id; title, items and source go unchanged to
 * the group constructor, and the id is set once here and only read back.
 */
package com.elrilor.view.ui.control.channel.model;

import com.elrilor.view.common.ItemSource;
import com.elrilor.view.ui.control.channel.ChannelGroup;
import com.elrilor.view.ui.control.channel.ChannelItem;

import java.util.ArrayList;

public class ChannelFolder extends ChannelGroup {

    private long channelId;

    public ChannelFolder(long channelId, String title, ArrayList<ChannelItem> items, ItemSource source) {
        super(title, items, source);
        this.channelId = channelId;
    }

    public long getChannelId() {
        return channelId;
    }
}
