/*
 * Scheduled task for PlaybackPlayer: each run checks for the end of playback, then reports the
 * player's system time to its progress listener if one is set.
 */
package com.elrilor.view.business.playback2;

import com.elrilor.view.business.util.SchedulerTask;

class PlaybackProgressListener implements SchedulerTask {

	final PlaybackPlayer player;
	
	PlaybackProgressListener(PlaybackPlayer player) {
		this.player = player;
	}
	
	@Override
	public void execute() {
		player.checkPlaybackEnd();
		
		long currTime = player.getSystemTimeMillis();
		if (player.progressListener != null) {
			player.progressListener.onProgress(currTime);
		}
	}
	
}
