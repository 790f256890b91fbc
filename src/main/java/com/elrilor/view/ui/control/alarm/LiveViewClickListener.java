/*
 * Live view button of the linkage dialog: it dismisses the dialog, replaces the memory channel
 * list with one entry for the alarm's channel and switches the root activity to live view.
 */
package com.elrilor.view.ui.control.alarm;

import android.app.Dialog;
import android.view.View;

import com.elrilor.view.channelcache.MemoryChannelManager;
import com.elrilor.view.entity.MemoryChannel;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.ui.control.main.RootActivity;

import java.util.ArrayList;

class LiveViewClickListener implements View.OnClickListener{
    final LinkageDialogListener listener;
    final Dialog dialog;
    final LocalChannel channel;

    LiveViewClickListener(LinkageDialogListener listener, Dialog dialog, LocalChannel channel){
        this.listener = listener;
        this.dialog = dialog;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The entry carries the channel id, group index and channel number, with 0 and null for
        // the remaining arguments.
        MemoryChannel memoryChannel = new MemoryChannel(0, channel.getId(), null, channel.getGroupIndex(), channel.getChannelNo(), 0);
        ArrayList<MemoryChannel> memoryChannels = new ArrayList<MemoryChannel>();
        memoryChannels.add(memoryChannel);
        // replaceChannels is called before navigation, so the live view finds the single alarm
        // channel when it opens. The cast that follows requires the adapter context to be a
        // RootActivity.
        MemoryChannelManager.getInstance().replaceChannels(memoryChannels);
        ((RootActivity) listener.adapter.context).getNavigator().switchToLiveView();
    }
}
