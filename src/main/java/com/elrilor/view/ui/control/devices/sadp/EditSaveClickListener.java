/*
 * Handles the header's right button. In view state 0 it requests edit mode (action 2), in edit
 * state 1 it requests a save (action 3), and then it applies that action.
 */
package com.elrilor.view.ui.control.devices.sadp;

import android.view.View;

class EditSaveClickListener implements View.OnClickListener {
	final SADPDeviceInfoActivity activity;
	EditSaveClickListener(SADPDeviceInfoActivity activity) { this.activity = activity; };
	@Override public void onClick(View v) {
		if (activity.viewState == 1) {
			activity.action = 3;
		} else if (activity.viewState == 0) {
			activity.action = 2;
		}
		activity.refreshForAction();
	}
}
