/*
 * Back button of AlarmSettingActivity: a click finishes the activity, returning to the screen
 * beneath.
 */
package com.elrilor.view.ui.control.alarm;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final AlarmSettingActivity activity;
    FinishClickListener(AlarmSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
