/*
 * Captures a picture off the UI thread through the activity's player. Back on the UI thread it
 * clears the capturing flag and, on success, advances the title counter.
 */
package com.elrilor.view.ui.control.images;

import android.os.AsyncTask;

import java.util.Locale;

class CountUpdateTask extends AsyncTask<Void, Void, Boolean> {
	final LocalPlayActivity activity;

	CountUpdateTask(LocalPlayActivity activity) {
		this.activity = activity;
	}

	protected Boolean checkStatus(Void... params) {
		return activity.player.capturePicture();
	}

	protected void updateCounter(Boolean result) {
		// Cleared whether or not the capture succeeded.
		activity.capturing = false;
		if (result) {
			// Both counters are pre-incremented, so a title of 3/3 becomes 4/4 after a successful
			// capture.
			String val = String.format(Locale.getDefault(), "%d/%d", ++activity.currentIndex, ++activity.totalCount);
			activity.titleTextView.setText(val);
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return checkStatus(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		updateCounter(result);
	}
}
