/*
 * Turns each confirmed single tap into a toggle of the activity's bars, after writing a debug log
 * line.
 */
package com.elrilor.view.ui.control.images;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elrilor.view.util.Logger;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ImagesViewActivity activity;

	TapGestureListener(ImagesViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		Logger.debug("ImagesViewActivity", "Video gesture onSingleTapConfirmed");
		activity.toggleBars();
		// Returning true marks the tap as consumed.
		return true;
	}
}
