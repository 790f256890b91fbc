/*
 * Dialog button listener that ignores which dialog and button fired and forwards the press to a
 * ConfirmCallback.
 */
package com.elrilor.view.ui.control.images;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final ConfirmCallback listener;

	ConfirmClickListener(ConfirmCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.onConfirm();
	}
}
