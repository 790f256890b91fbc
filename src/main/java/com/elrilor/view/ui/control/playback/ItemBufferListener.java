/*
 * Both window callbacks first make the tapped window the selected one by its serial. A started
 * item plays the window's memorized playback channel again from its saved start time, and nothing
 * plays when no channel is found. A stopped item opens the fragment's channel list.
 */
package com.elrilor.view.ui.control.playback;

import com.elrilor.view.channelcache.PlaybackChannelManager;
import com.elrilor.view.entity.PlaybackMemoryChannel;
import com.elrilor.view.ui.control.liveview.LivePlayItem;
import com.elrilor.view.ui.control.liveview.LiveViewItemCallback;

/**
 * 回放窗口上的按钮：刷新重新回放该窗口的通道，"+" 打开回放通道选择
 */
class ItemBufferListener implements LiveViewItemCallback {
    final PlaybackWindowGroupControl owner;

    ItemBufferListener(PlaybackWindowGroupControl owner) {
        this.owner = owner;
    }

    @Override
    public void onItemStarted(LivePlayItem item) {
        owner.selectWindow(item.getContainer().getWindowSerial());
        PlaybackMemoryChannel channel = PlaybackChannelManager.getInstance().findChannel(item);
        if (channel != null) {
            owner.playChannel(item, channel, channel.getStartTime());
        }
    }

    @Override
    public void onItemStopped(LivePlayItem item) {
        owner.selectWindow(item.getContainer().getWindowSerial());
        owner.fragment.getTitleBarController().openChannelList();
    }
}
