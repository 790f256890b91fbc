/*
 * Reports a cancelled result, then closes the channel list screen when clicked.
 */
package com.elrilor.view.ui.control.channel;

import android.app.Activity;
import android.view.View;

/**
 * 关闭按钮的监听器，用来关闭当前界面
 */
class CancelClickListener implements View.OnClickListener {
	final ChannelListActivity activity;

	CancelClickListener(ChannelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Set before finish so the launching screen receives the cancel result.
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
