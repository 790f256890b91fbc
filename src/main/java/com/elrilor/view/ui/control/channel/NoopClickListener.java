/*
 * Dialog button handler with an empty onClick, for a button whose only effect is the dialog
 * closing.
 */
package com.elrilor.view.ui.control.channel;

import android.content.DialogInterface;

class NoopClickListener implements DialogInterface.OnClickListener {
	final ChannelListActivity activity;
	
	NoopClickListener(ChannelListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
