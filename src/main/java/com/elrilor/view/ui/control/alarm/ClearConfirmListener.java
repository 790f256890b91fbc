/*
 * Confirming the clear dialog removes every message through CloudMessageManager.clearMessages;
 * this class does not touch the adapter itself.
 */
package com.elrilor.view.ui.control.alarm;

import android.content.DialogInterface;

import com.elrilor.view.core.manager.CloudMessageManager;

class ClearConfirmListener implements DialogInterface.OnClickListener{
    final ClearAlarmListener listener;
    ClearConfirmListener(ClearAlarmListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CloudMessageManager.getInstance().clearMessages();
    }
}
