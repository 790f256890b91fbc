/*
 * Negative button handler: it passes the click to the builder's negative listener with -2, the
 * DialogInterface.BUTTON_NEGATIVE code, then cancels the dialog.
 */
package com.elrilor.view.ui.component;

import android.view.View;

class NegativeClickListener implements android.view.View.OnClickListener {
	final CustomDialogBuilder builder;
	final CustomDialog dialog;

	NegativeClickListener(CustomDialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View paramView) {
		builder.negativeListener.onClick(dialog, -2);
		dialog.cancel();
	}

}
