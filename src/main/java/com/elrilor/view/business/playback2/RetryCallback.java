/*
 * Passes each RetryManager retry signal to LiveViewPlayer.retryPlay, which counts it.
 */
package com.elrilor.view.business.playback2;

class RetryCallback implements RetryListener {

	final LiveViewPlayer liveView;
	
	RetryCallback(LiveViewPlayer liveView) {
		this.liveView = liveView;
	}
	
	@Override
	public void onRetry() {
		liveView.retryPlay();
	}
	
}
