/*
 * Recording callback that returns the activity to the images screen when onFinished is called.
 */
package com.elrilor.view.ui.control.images;

import com.elrilor.view.business.localvideo.RecordingCallback;

class PlaybackCallback implements RecordingCallback {
	final LocalPlayActivity activity;

	PlaybackCallback(LocalPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		activity.returnToImages();
	}
}
