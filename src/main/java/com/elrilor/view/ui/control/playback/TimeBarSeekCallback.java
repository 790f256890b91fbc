/*
 * Handles time-bar events. onTimeChanged only moves the shared currentTime and the title-bar
 * clock, without seeking. onDateChanged clamps the chosen time into the channel's recorded span
 * and asks the window controller to play from there.
 */
package com.elrilor.view.ui.control.playback;

import com.elrilor.view.common.DateFormats;
import com.elrilor.view.channelcache.PlaybackChannelManager;
import com.elrilor.view.entity.PlaybackMemoryChannel;
import com.elrilor.view.entity.channel.ChannelBase;
import com.elrilor.view.ui.component.TimeChangeListener;
import com.elrilor.view.ui.control.liveview.LivePlayItem;
import com.elrilor.view.ui.control.liveview.PlayState;
import com.elrilor.view.util.Logger;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

class TimeBarSeekCallback implements TimeChangeListener {
    final PlaybackTimeBarControl owner;

    TimeBarSeekCallback(PlaybackTimeBarControl c) {
        owner = c;
    }

    @Override
    public void onTimeChanged(long timeMillis) {
        // Only the displayed time changes; no playback request is made.
        owner.currentTime.setTime(timeMillis);
        owner.fragment.getTitleBarController().setTime(owner.currentTime);
    }

    @Override
    public void onDateChanged(Calendar selectedCal) {
        LivePlayItem currentPlayer = owner.fragment.getPlayer();
        // Returns early, before touching record state, when the player is IDLE, has no entity, or
        // the entity has a null or empty program list.
        if (currentPlayer.getState() == PlayState.IDLE) {
            return;
        }
        ChannelBase selectedChannel = currentPlayer.getPlayerEntity();

        if (selectedChannel == null) {
            return;
        }

        LinkedList<com.elrilor.view.entity.TimeRange> recordList = selectedChannel.getPrograms();
        if (recordList == null || recordList.size() == 0) {
            return;
        }

        // Recording is switched off for the current player before the new playback request.
        owner.fragment.getToolbarController().getSoundControl().setRecordState(currentPlayer, false);

        // The span runs from the start of the list's first range to the end of its last, taking
        // the list order as given.
        long timeStart = recordList.getFirst().getStart().getTimeInMillis();
        long timeStop = recordList.getLast().getEnd().getTimeInMillis();

        long curTime = selectedCal.getTimeInMillis();
        // Times before the span snap to its start; times at or past its end are moved 5000 ms
        // back. For example, a timeStop of 1,000,000 gives curTime 995,000.
        if (curTime < timeStart) {
            curTime = timeStart;
        } else if (curTime >= timeStop) {
            curTime = timeStop - 5000;
        }
        Logger.debug("PlaybackTimeBarControl",
                "qrs.playback..TimePickedCallBack...curTime=" + DateFormats.dateFormat.format(new Date(curTime)));

        PlaybackMemoryChannel channel = PlaybackChannelManager.getInstance().findChannel(currentPlayer);
        // The state is set to REQUEST_PLAYING before playChannel is called.
        currentPlayer.setState(PlayState.REQUEST_PLAYING);
        owner.fragment.getWindowController().playChannel(currentPlayer, channel, curTime);
    }
}
