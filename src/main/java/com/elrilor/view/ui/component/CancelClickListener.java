/*
 * Dialog button handler that closes the owning PermissionActivity, whichever button index it
 * receives.
 */
package com.elrilor.view.ui.component;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	
	final PermissionActivity activity;

	CancelClickListener(final PermissionActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
