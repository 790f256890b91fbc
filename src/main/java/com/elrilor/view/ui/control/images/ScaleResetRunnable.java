/*
 * Delayed task that lowers the activity's scaling flag after a pinch gesture has ended.
 */
package com.elrilor.view.ui.control.images;

class ScaleResetRunnable implements Runnable {
	final ImageScaleListener listener;

	ScaleResetRunnable(ImageScaleListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.scaling = false;
	}
}
