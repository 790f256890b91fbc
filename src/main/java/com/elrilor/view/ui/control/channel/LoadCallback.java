/*
 * Single callback that LoadChannelsTask calls on the main thread once loading ends.
 */
package com.elrilor.view.ui.control.channel;

public interface LoadCallback {
	void onFinished();
}
