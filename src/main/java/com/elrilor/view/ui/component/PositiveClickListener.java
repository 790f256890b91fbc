/*
 * Positive button handler: it passes the click to the builder's positive listener with -1, the
 * DialogInterface.BUTTON_POSITIVE code, then cancels the dialog.
 */
package com.elrilor.view.ui.component;

import android.view.View;

class PositiveClickListener implements android.view.View.OnClickListener {
	final CustomDialogBuilder builder;
	final CustomDialog dialog;

	PositiveClickListener(CustomDialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View paramView) {
		builder.positiveListener.onClick(dialog, -1);
		dialog.cancel();
	}
}
