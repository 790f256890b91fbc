/*
 * Dialog button listener that does nothing, for buttons that need no action of their own.
 */
package com.elrilor.view.ui.control.images;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}
}
