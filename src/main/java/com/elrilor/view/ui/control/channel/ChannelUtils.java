/*
 * Static helpers that match channel items on fields chosen by getChannelNo. Value 0 compares
 * channel id, stream type and window index, and value 1 compares channel name and window index.
 * syncSameChannels copies one item's selection onto its matches across groups, and the other two
 * methods test an item against a memory list.
 */
package com.elrilor.view.ui.control.channel;

import com.elrilor.view.channelcache.PlaybackChannelManager;
import com.elrilor.view.entity.MemoryChannel;
import com.elrilor.view.entity.PlaybackMemoryChannel;

import java.util.ArrayList;
import java.util.List;

public class ChannelUtils {
	/**
	 * Skips the item itself by reference and copies isSelected onto each match. Example: a
	 * channelNo 1 item named "A" in window 2 shares its state with any other channelNo 1 item
	 * named "A" in window 2, whatever their ids. Other channelNo values never match, and every
	 * group needs a non-null child list.
	 */
	public static void syncSameChannels(ChannelItem channelItem, List<ChannelGroup> groups) {
		for (ChannelGroup channelGroup : groups) {
			for (ChannelItem item : channelGroup.getChildren()) {
				if (item == channelItem) {
					continue;
				}
				if (item.getChannelNo() == channelItem.getChannelNo()) {
					switch(item.getChannelNo()){
					case 0:
						if(item.getChannelNo() == channelItem.getChannelNo() && item.getChannelId() == channelItem.getChannelId()
								&& item.getStreamType() == channelItem.getStreamType() && item.getWindowIndex() == channelItem.getWindowIndex()){
							item.setSelected(channelItem.isSelected());
						}
						break;
					case 1:
						if(item.getChannelNo() == channelItem.getChannelNo() 
								&& item.getChannelName().equals(channelItem.getChannelName())
								&& item.getWindowIndex() == channelItem.getWindowIndex()){
							item.setSelected(channelItem.isSelected());
						}
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Pairs type with channelNo, sourceIndex with streamType and sortIndex with windowIndex.
	 * Returns true at the first match, and an empty list gives false.
	 */
	public static boolean isInPlaybackMemory(ChannelItem item) {
		List<PlaybackMemoryChannel> memoryChannels = PlaybackChannelManager.getInstance().getChannels();
		for (PlaybackMemoryChannel memoryChannel : memoryChannels) {
			if (item.getChannelNo() == 0 ) {
				if (item.getChannelNo() == memoryChannel.getType() && 
						item.getChannelId() == memoryChannel.getChannelId()
						&& item.getStreamType() == memoryChannel.getSourceIndex() &&
						item.getWindowIndex() == memoryChannel.getSortIndex()) {
					return true;
				}
			}else {
				if(item.getChannelNo() == 1 && item.getChannelNo() == memoryChannel.getType() && item.getChannelName().equals(memoryChannel.getName()) &&
						item.getWindowIndex() == memoryChannel.getSortIndex()){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Uses the same rule with networkId for channelId, programNumber for streamType and
	 * sourceIndex for windowIndex.
	 */
	public static boolean isInMemoryList(ChannelItem item, ArrayList<MemoryChannel> memoryChannels) {
		for (MemoryChannel memoryChannel : memoryChannels) {
			if (item.getChannelNo() == 0 ) {
				if (item.getChannelNo() == memoryChannel.getType() && 
						item.getChannelId() == memoryChannel.getNetworkId()
						&& item.getStreamType() == memoryChannel.getProgramNumber() &&
						item.getWindowIndex() == memoryChannel.getSourceIndex()) {
					return true;
				}
			}else {
				if(item.getChannelNo() == 1 && item.getChannelNo() == memoryChannel.getType() && item.getChannelName().equals(memoryChannel.getName()) &&
						item.getWindowIndex() == memoryChannel.getSourceIndex()){
					return true;
				}
			}
		}
		return false;
	}
	
}
