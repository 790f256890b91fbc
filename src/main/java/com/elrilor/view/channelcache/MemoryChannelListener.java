/*
 * Listens for channel events and, when a non-null channel is reported as not playable, asks the
 * owning MemoryChannelManager to drop its matching cached entry.
 */
package com.elrilor.view.channelcache;

import com.elrilor.view.manager.api.ChannelListener;
import com.elrilor.view.entity.channel.LocalChannel;

class MemoryChannelListener implements ChannelListener {

    final MemoryChannelManager manager;

    MemoryChannelListener(MemoryChannelManager manager){
        this.manager = manager;
    }

    @Override
    public void onEvent(LocalChannel channel) {
        if (channel != null){

            if (!channel.isPlayable()){
                manager.removeMatchingChannel(channel);
            }
        }
    }
}
