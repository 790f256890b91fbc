/*
 * Dialog button handler that opens the activity's password dialog, chaining one dialog into the
 * password prompt.
 */
package com.elrilor.view.ui.component;

import android.content.DialogInterface;

class ShowDialogClickListener implements DialogInterface.OnClickListener {
	
	final PermissionActivity activity;

	ShowDialogClickListener(final PermissionActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
        activity.passwordDialog.show();
    }
}
