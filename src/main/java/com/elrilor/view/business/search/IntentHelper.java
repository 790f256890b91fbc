/*
 * Intent utilities: mark a notification read, build an error intent from a URL, and parse an
 * intent into a ScheduleItem.
 */
package com.elrilor.view.business.search;

import android.content.Context;
import android.content.Intent;

import com.elrilor.view.entity.ScheduleItem;

public interface IntentHelper {
    void markNotificationRead(Intent intent);

    Intent buildErrorIntent(String url);

    ScheduleItem parseIntent(Context ctx, Intent intent);
}
