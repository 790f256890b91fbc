/*
 * Playback button of the linkage dialog: it dismisses the dialog, sets the playback channel list
 * to one entry for the alarm's device and channel over a window around the alarm start, and shows
 * the playback fragment.
 */
package com.elrilor.view.ui.control.alarm;

import android.app.Dialog;
import android.view.View;

import com.elrilor.view.channelcache.PlaybackChannelManager;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.PlaybackMemoryChannel;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.ui.control.main.BaseFragment;
import com.elrilor.view.ui.control.main.RootActivity;

import java.util.ArrayList;

class PlaybackClickListener implements View.OnClickListener{
    final LinkageDialogListener listener;
    final Dialog dialog;
    final DeviceConfig device;
    final LocalChannel channel;

    PlaybackClickListener(LinkageDialogListener listener, Dialog dialog, DeviceConfig device, LocalChannel channel){
        this.listener = listener;
        this.dialog = dialog;
        this.device = device;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ArrayList<PlaybackMemoryChannel> playbackMemoryChannels = new ArrayList<PlaybackMemoryChannel>();
        long startTime = listener.item.getStartTime();
        // The window starts 30000 before and ends 150000 after getStartTime, in the same units; a
        // start of 1000000 gives 970000 to 1150000. The device id and server host come from the
        // device, and the group index and channel number from the channel.
        PlaybackMemoryChannel playbackMemoryChannel = new PlaybackMemoryChannel(0, device.getId(), device.getServerHost(), channel.getGroupIndex(), channel.getChannelNo(), 0, startTime - 30000, startTime + 150000);
        playbackMemoryChannels.add(playbackMemoryChannel);
        // Channels are set before showFragment, so the playback screen opens on this entry; the
        // adapter context must be a RootActivity for the cast that follows.
        PlaybackChannelManager.getInstance().setChannels(playbackMemoryChannels);
        ((RootActivity) listener.adapter.context).getNavigator().showFragment(BaseFragment.FRAGMENT_PLAYBACK);
    }
}
