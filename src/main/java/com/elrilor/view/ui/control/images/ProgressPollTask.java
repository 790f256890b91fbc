/*
 * Background loop that, every 200 ms until the task is cancelled, uses publishProgress to have the
 * activity's updateProgress run on the UI thread.
 */
package com.elrilor.view.ui.control.images;

import android.os.AsyncTask;

class ProgressPollTask extends AsyncTask<Void, Void, Void> {
	final LocalPlayActivity activity;

	ProgressPollTask(LocalPlayActivity activity) {
		this.activity = activity;
	}

	protected Void pollProgress(Void... params) {
		while (!isCancelled()) {
			try {
				// An interrupt from cancel(true) ends the sleep early, and the check below then
				// exits the loop.
				Thread.sleep(200);
			} catch (InterruptedException e) {
				// Ignore
			}
			// Rechecked after sleeping, so a cancel during the sleep publishes nothing further.
			if (isCancelled()) {
				break;
			}
			publishProgress();
		}
		return null;
	}

	protected void refreshProgress(Void... params) {
		activity.updateProgress();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return pollProgress(params);
	}

	@Override
	protected void onProgressUpdate(Void... params) {
		refreshProgress(params);
	}
}
