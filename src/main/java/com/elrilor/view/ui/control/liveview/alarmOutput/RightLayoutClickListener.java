/*
 * Closes the panel when the right layout is tapped, through the overridden finish that hides the
 * mask and animates.
 */
package com.elrilor.view.ui.control.liveview.alarmOutput;

import android.view.View;

class RightLayoutClickListener implements View.OnClickListener {
    final AlarmOutputActivity activity;

    RightLayoutClickListener(AlarmOutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
