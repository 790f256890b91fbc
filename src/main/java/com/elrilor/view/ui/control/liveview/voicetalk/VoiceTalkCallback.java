/*
 * Receives the controller's reports about voice talk being toggled and about the playback item
 * changing.
 */
package com.elrilor.view.ui.control.liveview.voicetalk;

import com.elrilor.view.ui.control.liveview.LivePlayItem;

public interface VoiceTalkCallback {
	void onVoiceTalkChanged(boolean enabled);

	void onPlaybackStateChanged(LivePlayItem item);
}
