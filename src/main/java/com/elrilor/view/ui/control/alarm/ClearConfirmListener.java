package com.elrilor.view.ui.control.alarm;

import android.content.DialogInterface;

import com.elrilor.view.core.alarm.AlarmMessageManager;

class ClearConfirmListener implements DialogInterface.OnClickListener{
    final ClearAlarmListener listener;
    ClearConfirmListener(ClearAlarmListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlarmMessageManager.getInstance().clearMessages();
    }
}
