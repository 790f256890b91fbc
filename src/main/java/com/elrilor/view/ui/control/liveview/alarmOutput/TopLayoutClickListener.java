/*
 * Closes the panel when the top layout is tapped, through the overridden finish that hides the
 * mask and animates.
 */
package com.elrilor.view.ui.control.liveview.alarmOutput;

import android.view.View;

class TopLayoutClickListener implements View.OnClickListener {
    final AlarmOutputActivity activity;

    TopLayoutClickListener(AlarmOutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
