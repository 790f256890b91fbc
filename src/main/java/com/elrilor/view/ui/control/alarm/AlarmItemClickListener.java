/*
 * Tapping an alarm row marks that message live, stores the change through CloudMessageManager and
 * redraws the list.
 */
package com.elrilor.view.ui.control.alarm;

import android.view.View;
import android.widget.AdapterView;

import com.elrilor.view.core.manager.CloudMessageManager;
import com.elrilor.view.entity.ScheduleItem;

class AlarmItemClickListener implements AdapterView.OnItemClickListener{
    final AlarmFragment fragment;
    AlarmItemClickListener(AlarmFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ScheduleItem message = fragment.adapter.getAlarm(position);
        // Already-live items need no work; for the others, notifyDataSetChanged makes bindView
        // pick the live text color.
        if (!message.isLive()) {
            message.setLive(true);
            CloudMessageManager.getInstance().updateDeviceMessage(message);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
