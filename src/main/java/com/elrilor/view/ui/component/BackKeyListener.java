/*
 * Dialog key listener that swallows the Back key so Back does not close the dialog; any other key
 * is passed on.
 */
package com.elrilor.view.ui.component;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	
	final PermissionActivity activity;

	BackKeyListener(final PermissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true marks the key event as handled, for both the down and the up event.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			return true;
		}
		return false;
	}
}
