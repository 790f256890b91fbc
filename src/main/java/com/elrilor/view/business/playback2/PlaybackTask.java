/*
 * Reads the player's current system time and passes it to the progress listener, doing nothing
 * when none is set.
 */
package com.elrilor.view.business.playback2;

import com.elrilor.view.business.util.SchedulerTask;

class PlaybackTask implements SchedulerTask {

	final PlaybackPlayer2 player;

	PlaybackTask(PlaybackPlayer2 player) {
		this.player = player;
	}

	@Override
	public void execute() {
		long currTime = player.getSystemTimeMillis();
		if (player.progressListener != null) {
			player.progressListener.onProgress(currTime);
		}
	}

}
