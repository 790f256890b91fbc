/*
 * Reloads the activity's channel groups for every message it receives, ignoring the message's
 * contents; the login listener sends message 0.
 */
package com.elrilor.view.ui.control.channel;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
public class RefreshHandler extends Handler {
	final BaseChannelActivity activity;
	
	public RefreshHandler(BaseChannelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.loadChannels();
	}
}
