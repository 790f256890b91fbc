/*
 * Settings link on the alarm screen: a click starts AlarmSettingActivity, which holds the
 * per-device alarm push switches, from the fragment's root activity.
 */
package com.elrilor.view.ui.control.alarm;

import android.content.Intent;
import android.view.View;

class OpenSettingListener implements View.OnClickListener{
    final AlarmFragment fragment;
    OpenSettingListener(AlarmFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getRootActivity(), AlarmSettingActivity.class);
        fragment.startActivity(intent);
    }
}
