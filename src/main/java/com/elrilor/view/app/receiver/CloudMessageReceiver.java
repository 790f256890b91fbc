/*
 * Handles two broadcast actions. For a cloud message, the intent is parsed into a ScheduleItem,
 * which CloudMessageManager then stores. For an error broadcast, a toast is shown when the error
 * code means no account is present. Any exception thrown on either path is caught and printed, so
 * a failure never leaves onReceive.
 */
package com.elrilor.view.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.app.NotificationHelper;
import com.elrilor.view.business.cloudmessage.CloudMessageParser;
import com.elrilor.view.core.manager.CloudMessageManager;
import com.elrilor.view.entity.ScheduleItem;
import com.elrilor.view.ui.component.ToastUtil;

import java.util.Locale;

public class CloudMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if ("com.elrilor.view.app.receiver.CloudMessageReceiver".equals(action)) {
                // A null result means the intent could not be turned into an item, and then
                // nothing is shown or stored.
                ScheduleItem item = CloudMessageParser.getInstance().parseIntent(context, intent);
                if (item != null) {
                    // A notification is shown only when the app is not in the foreground, but the
                    // item is stored either way.
                    if (!CustomApplication.getInstance().getAppInfo().isTopActivity())
                        NotificationHelper.getInstance().showNotification(item);
                    CloudMessageManager.getInstance().addMessage(item);
                }
            } else if ("com.elrilor.view.cloudmessage.ERROR_INFO".equals(action)) {
                String error = intent.getStringExtra("get_registerid_error");
                // The code is upper-cased in the default locale, so the match ignores case. A
                // missing extra ends in the catch below, and no toast is shown.
                if ("ACCOUNT_MISSING".equals(error.toUpperCase(Locale.getDefault()))) {
                    ToastUtil.makeToast(context, R.string.kNeedGMailAccount, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
