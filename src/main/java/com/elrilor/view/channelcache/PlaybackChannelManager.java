/*
 * Holds the playback-mode channel list, where each entry is tied to a display window by its window
 * serial, and lets the player UI find entries from a LivePlayItem by channel identity plus window.
 * Entries are refreshed or appended through upsertChannel, or replaced wholesale by setChannels.
 * syncChannelTime records where playback should resume, and swapWindows follows window moves. Only
 * setChannels locks the list.
 */
package com.elrilor.view.channelcache;

import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.entity.PlaybackMemoryChannel;
import com.elrilor.view.entity.TimeRange;
import com.elrilor.view.entity.channel.ChannelBase;
import com.elrilor.view.ui.control.liveview.LivePlayItem;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 回放状态下的内存
 */
public class PlaybackChannelManager {

    private static PlaybackChannelManager instance = null;
    private final ArrayList<PlaybackMemoryChannel> channels = new ArrayList<>();

    public static synchronized PlaybackChannelManager getInstance(){
        if (instance == null)
            instance = new PlaybackChannelManager();

        return instance;
    }

    /**
     * Exchanges two serials in one pass; the else-if stops an entry just moved to the target from
     * being moved back. Example: entries on windows 1 and 2 end up on 2 and 1.
     */
    public void swapWindows(int sourceSerial, int targetSerial){

        for (PlaybackMemoryChannel memoryChannel : channels){

            if (memoryChannel.getWindowSerial() == sourceSerial)
                memoryChannel.setWindowSerial(targetSerial);
            else if (memoryChannel.getWindowSerial() == targetSerial)
                memoryChannel.setWindowSerial(sourceSerial);
        }
    }

    /**
     * A matching entry only takes the new window serial and has its pending state cleared;
     * otherwise the given object is appended. Type 0 matches on channel id, source index and sort
     * index, type 1 on name and sort index. The incoming entry's type is not compared.
     */
    public void upsertChannel(PlaybackMemoryChannel memoryChannel){

        for (PlaybackMemoryChannel current : channels){

            if (current.getType() == 0){

                if (current.getChannelId() != memoryChannel.getChannelId())
                    continue;

                if (current.getSourceIndex() != memoryChannel.getSourceIndex())
                    continue;

                if (current.getSortIndex() != memoryChannel.getSortIndex())
                    continue;

                current.setWindowSerial(memoryChannel.getWindowSerial());
                current.clearPending();

                return;
            }

            if (current.getType() == 1) {
                if (!current.getName().equals(memoryChannel.getName()))
                    continue;

                if (current.getSortIndex() != memoryChannel.getSortIndex())
                    continue;

                current.setWindowSerial(memoryChannel.getWindowSerial());
                current.clearPending();

                return;
            }
        }

        channels.add(memoryChannel);
    }

    /**
     * Does nothing unless a matching entry, a player entity and at least one program all exist.
     */
    public void syncChannelTime(LivePlayItem item){

        PlaybackMemoryChannel channel = findChannel(item);

        if (channel == null)
            return;

        if (item.getPlayerEntity() == null)
            return;

        LinkedList<TimeRange> programs = item.getPlayerEntity().getPrograms();

        if (programs == null || programs.size() == 0)
            return;

        long start = programs.getFirst().getStart().getTimeInMillis();

        // step back 5 seconds, but not before the first program starts
        long position = item.getPlayerEntity().getPosition() - 5000;

        // Example: the first program starts at 10000 ms and the position is 12000, so 7000 is
        // below the start and 10000 is stored; at position 20000, 15000 is stored.
        channel.setStartTime(position >= start?position:start);
    }

    public boolean hasWindowSerial(int windowSerial){
        for (PlaybackMemoryChannel current:channels){

            if (current.getWindowSerial() == windowSerial)
                return true;
        }

        return false;
    }

    /**
     * The old list is cleared before validation, so null or empty input leaves it empty, sets
     * error 5606 and returns false.
     */
    public boolean setChannels(ArrayList<PlaybackMemoryChannel> cachedChannels){

        synchronized (channels) {

            channels.clear();

            if (cachedChannels == null || cachedChannels.isEmpty()) {
                ErrorMessages.getInstance().setErrorCode(5606);
                return false;
            }

            channels.addAll(cachedChannels);

            return true;
        }
    }

    /**
     * The entity's id, group index and channel number are compared against channelId, sourceIndex
     * and sortIndex for type 0; type 1 uses name and channel number. The container's window serial
     * must also match, so one channel in two windows has two entries.
     */
    public PlaybackMemoryChannel findChannel(LivePlayItem item) {

        ChannelBase playerEntity = item.getPlayerEntity();
        int windowSerial = item.getContainer().getWindowSerial();

        for (PlaybackMemoryChannel current:channels){

            if (current.getType() == 0){

                if (current.getChannelId() != playerEntity.getId())
                    continue;

                if (current.getSourceIndex() != playerEntity.getGroupIndex())
                    continue;

                if (current.getSortIndex() != playerEntity.getChannelNo())
                    continue;

                if (current.getWindowSerial() != windowSerial)
                    continue;

                return current;
            }

            if (current.getType() == 1){

                if (!current.getName().equals(playerEntity.getName()))
                    continue;

                if (current.getSortIndex() != playerEntity.getChannelNo())
                    continue;

                if (current.getWindowSerial() != windowSerial)
                    continue;

                return current;
            }
        }

        return null;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller alter this manager's
     * state.
     */
    public ArrayList<PlaybackMemoryChannel> getChannels(){
        return channels;
    }

    public void clear(){
        channels.clear();
    }

    public void removeChannel(LivePlayItem item) {

        PlaybackMemoryChannel memoryChannel = findChannel(item);
        if (memoryChannel != null)
            channels.remove(memoryChannel);
    }
}
