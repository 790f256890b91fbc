/*
 * Reloads the alarm list when the cloud message store reports a change. It copies the current
 * messages into the fragment's adapter, then toggles the empty-state layout and the clear image by
 * the resulting row count.
 */
package com.elrilor.view.ui.control.alarm;

import android.view.View;

import com.elrilor.view.core.manager.CloudMessageManager;
import com.elrilor.view.core.api.DataObserver;
import com.elrilor.view.entity.ScheduleItem;

import java.util.LinkedList;

class AlarmDataObserver implements DataObserver{
    final AlarmFragment fragment;
    AlarmDataObserver(AlarmFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onDataChanged() {
        LinkedList<ScheduleItem> alarms = CloudMessageManager.getInstance().getMessages();
        fragment.adapter.setAlarms(alarms);
        // Same visibility rule as AlarmFragment.stopLiveTask: zero rows show the no-info layout
        // and hide the clear image, and any rows do the reverse.
        if(fragment.adapter.getCount() == 0){
            fragment.noInfoLayout.setVisibility(View.VISIBLE);
            fragment.emptyImageView.setVisibility(View.GONE);
        }else{
            fragment.noInfoLayout.setVisibility(View.GONE);
            fragment.emptyImageView.setVisibility(View.VISIBLE);
        }
    }
}
