/*
 * Singleton that posts one status-bar notification per ScheduleItem. Each call takes a new id from
 * DeviceIdPool, packs the item's fields into an Intent for LoadingActivity, wraps that Intent in a
 * PendingIntent and posts it under the app's name. Tapping a notification therefore opens
 * LoadingActivity with that item's data.
 */
package com.elrilor.view.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.elrilor.view.R;
import com.elrilor.view.core.manager.DeviceIdPool;
import com.elrilor.view.entity.ScheduleItem;
import com.elrilor.view.ui.control.loading.LoadingActivity;

public class NotificationHelper {
    private static NotificationHelper instance = null;
    private Context context = null;
    private NotificationManager notificationManager = null;
    private int notificationId = 0;

    private NotificationHelper() {
        // Holds the application context rather than an activity; CustomApplication.onCreate must
        // have run before the first getInstance().
        this.context = CustomApplication.getInstance().getApplicationContext();
        this.notificationManager = (NotificationManager) this.context
                .getSystemService("notification");
    }

    public static synchronized NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    public void showNotification(ScheduleItem item) {
        Notification notification = new Notification();
        notification.icon = R.mipmap.ic_notification;
        notification.defaults = 5;
        notification.flags |= 16;
        notification.when = System.currentTimeMillis();
        notification.tickerText = item.getIconUrl();
        // The same id serves as the PendingIntent request code and the notify id, so each
        // notification gets its own PendingIntent. Reusing an id would let FLAG_UPDATE_CURRENT
        // overwrite the earlier extras and replace that notification.
        notificationId = DeviceIdPool.getInstance().acquireId();
        Intent intent = new Intent(this.context, LoadingActivity.class);
        // Each extra key is paired with the ScheduleItem getter written next to it; getIconUrl
        // supplies the message type, the ticker and the content text.
        intent.putExtra("is_from_notification", true);
        intent.putExtra("notification_device_serial",
                item.getSummary());
        intent.putExtra("notification_device_name",
                item.getImageUrl());
        intent.putExtra("notification_channel_number",
                item.getChannelIndex());
        intent.putExtra("notification_alarm_output_number",
                item.getLineupIndex());
        intent.putExtra("notification_channel_name", item.getUrl());
        intent.putExtra("notification_message_type",
                item.getIconUrl());
        intent.putExtra("notification_message_type_index",
                item.getRank());
        intent.putExtra("notification_message_app_time",
                item.getEndTime());
        intent.putExtra("notification_message_device_time",
                item.getStartTime());
        intent.putExtra("notification_version", item.getName());
        intent.putExtra("notification_id", notificationId);
        PendingIntent pendingintent = PendingIntent.getActivity(this.context, this.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String appname = CustomApplication.getInstance().getAppInfo().getAppName();
        notification.setLatestEventInfo(this.context, appname, item.getIconUrl(), pendingintent);
        this.notificationManager.notify(this.notificationId, notification);
    }

}
