/*
 * Handles every click in VoiceTalkActivity by comparing the clicked view with the activity's
 * fields. The nvr row finishes with RESULT_OK and is_voicetalk_via_ipc 0, and the ipc row does the
 * same with 1. The top, right and cancel views just finish, so the caller sees the default
 * RESULT_CANCELED.
 */
package com.elrilor.view.ui.control.liveview.voicetalk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class VoiceTalkClickListener implements View.OnClickListener {

	final VoiceTalkActivity activity;

	VoiceTalkClickListener(VoiceTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		if (v == activity.nvrLayout) {
			intent.putExtra("is_voicetalk_via_ipc", 0);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else if (v == activity.ipcLayout) {
			intent.putExtra("is_voicetalk_via_ipc", 1);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else if (v == activity.topLayout || v == activity.rightLayout || v == activity.cancelButton) {
			activity.finish();
		}

	}

}
