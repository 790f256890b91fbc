/*
 * Posted once the page finishes loading, to remove the progress views.
 */
package com.elrilor.view.ui.control.devices.config;

import android.view.View;

class HideProgressTask implements Runnable {

	final ActivityConfigCallback callback;

	/* package */ HideProgressTask(ActivityConfigCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		this.callback.activity.waitProgressBar.setVisibility(View.GONE);
		// INVISIBLE keeps the title bar's space in the layout, unlike GONE used for the progress
		// bar.
		this.callback.activity.titleBar.setVisibility(View.INVISIBLE);
	}

}
