/*
 * Dialog button handler that calls the activity's showDialog with id 0, leaving the clicked dialog
 * untouched.
 */
package com.elrilor.view.ui.control.channel;

import android.content.DialogInterface;

/**
 * 弹出编号为0的对话框
 */
class ShowDialogClickListener implements DialogInterface.OnClickListener {
	final ChannelListActivity activity;

	ShowDialogClickListener(ChannelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showDialog(0);
	}
}
