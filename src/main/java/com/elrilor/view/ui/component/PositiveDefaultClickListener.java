/*
 * Positive button handler used when no listener was given: a click only cancels the dialog.
 */
package com.elrilor.view.ui.component;

import android.view.View;

class PositiveDefaultClickListener implements android.view.View.OnClickListener {
	final CustomDialogBuilder builder;
	final CustomDialog dialog;

	PositiveDefaultClickListener(CustomDialogBuilder builder,
			CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View paramView) {
		dialog.cancel();
	}
}
