/*
 * Deletes the alarm at the long-pressed position once the user confirms.
 */
package com.elrilor.view.ui.control.alarm;

import android.content.DialogInterface;

import com.elrilor.view.core.manager.CloudMessageManager;
import com.elrilor.view.entity.ScheduleItem;

class DeleteConfirmListener implements DialogInterface.OnClickListener{
    final AlarmItemLongClickListener listener;
    final int position;
    DeleteConfirmListener(AlarmItemLongClickListener listener, int position){
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The item is fetched from the adapter at confirm time by the stored position and removed
        // through CloudMessageManager; the adapter is not changed here.
        ScheduleItem message = listener.fragment.adapter.getAlarm(position);
        CloudMessageManager.getInstance().removeMessage(message);
    }
}
