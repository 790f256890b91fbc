package com.elrilor.view.business.search;

import android.content.Context;
import android.content.Intent;

import com.elrilor.view.entity.ScheduleItem;

public interface IntentHelper {
    void handleIntent(Intent intent);

    Intent buildIntent(String url);

    ScheduleItem parseSchedule(Context ctx, Intent intent);
}
