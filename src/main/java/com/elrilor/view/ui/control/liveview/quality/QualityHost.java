/*
 * Callbacks QualityControl uses to read the channel list and active channel, mark a channel
 * active, and ask for a reset or refresh.
 */
package com.elrilor.view.ui.control.liveview.quality;

import com.elrilor.view.ui.control.liveview.LivePlayItem;

import java.util.ArrayList;

public interface QualityHost {
	public ArrayList<LivePlayItem> getChannels();
	public void setActiveChannel(LivePlayItem channel);
	public LivePlayItem getActiveChannel();
	public void resetChannel(LivePlayItem channel);
	public void updateChannel(LivePlayItem channel);
}
