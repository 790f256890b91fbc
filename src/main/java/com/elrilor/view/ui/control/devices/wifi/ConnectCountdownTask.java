/*
 * Counts up to 60 seconds on a background thread, publishing each tick so the activity's number
 * shows the seconds left, then calls onConnectFinished on the UI thread. stopCountdown only ends
 * the loop after the current one-second sleep, so onConnectFinished still runs. This is how a
 * found device or a failed start reaches the result step.
 */
package com.elrilor.view.ui.control.devices.wifi;

import android.os.AsyncTask;

class ConnectCountdownTask extends AsyncTask<Void, Integer, Void> {
	final WiFiConfigActivity activity;
	
	private boolean stopped = false;

	ConnectCountdownTask(WiFiConfigActivity activity) {
		this.activity = activity;
	}

	protected Void countdown(Void[] params) {
		int sec = 0;
		while (!stopped && sec < 60) {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			publishProgress(new Integer[] { Integer.valueOf(++sec) });
		}
		return null;
	}
	
	public void stopCountdown() {
		stopped = true;
	}

	protected void finishCountdown(Void result) {
		activity.onConnectFinished();
	}

	protected void updateNumber(Integer[] values) {
		// For example, the first tick's 1 shows "59" and the last tick's 60 shows "0".
		int i = values[0];
		activity.numberIndicator.setText(String.valueOf(60 -i));
	}

	@Override
	protected Void doInBackground(Void... params) {
		return countdown(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		finishCountdown(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateNumber(values);
	}

}
