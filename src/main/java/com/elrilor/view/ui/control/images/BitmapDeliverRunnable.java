/*
 * Hands a decoded bitmap to its load task's callback, together with that task's target view, on
 * whichever thread runs this posted runnable.
 */
package com.elrilor.view.ui.control.images;

import android.graphics.Bitmap;

class BitmapDeliverRunnable implements Runnable {

	final BitmapLoadRunnable task;
	final Bitmap bitmap;

	BitmapDeliverRunnable(BitmapLoadRunnable task, Bitmap bitmap) {
		this.task = task;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		this.task.callback.onBitmapLoaded(bitmap, this.task.view);
	}
}
