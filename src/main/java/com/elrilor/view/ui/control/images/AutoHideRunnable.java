/*
 * Posted task that starts local playback and, when startPlayback reports failure, opens the images
 * view instead.
 */
package com.elrilor.view.ui.control.images;

class AutoHideRunnable implements Runnable {
	final LocalPlayActivity activity;

	AutoHideRunnable(LocalPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.startPlayback()) {
			activity.openImagesView();
		}
	}
}
