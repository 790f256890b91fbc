/*
 * Dialog button handler that empties the given EditText, clearing what was typed into the dialog's
 * field.
 */
package com.elrilor.view.ui.control.channel;

import android.content.DialogInterface;
import android.widget.EditText;

class ClearTextClickListener implements DialogInterface.OnClickListener {
	final ChannelListActivity activity;
	final EditText editText;
	
	ClearTextClickListener(ChannelListActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		editText.setText("");
	}
}
