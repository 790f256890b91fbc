/*
 * Converts a Calendar to a compact timestamp string or to an ABS_TIME value.
 */
package com.elrilor.view.business.util;

import com.dalsabex.RtspClient.ABS_TIME;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * *****************************************************************************
 * Description : 时间转换器
 */
public class TimeFormat {

    public static String formatTime(Calendar calendar) {
        // A comma and a dot are formatted and then replaced with T and Z, since unquoted T and Z
        // are pattern letters to SimpleDateFormat; the result has the shape yyyyMMddTHHmmssZ.
        DateFormat df = new SimpleDateFormat("yyyyMMdd,HHmmss.", Locale.getDefault());
        String time = df.format(calendar.getTime());
        time = time.replace(',', 'T');
        time = time.replace('.', 'Z');
        return time;
    }

    public static ABS_TIME toAbsTime(Calendar calendar) {
        ABS_TIME time = new ABS_TIME();
        time.setYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so 1 is added to give 1 to 12; HOUR_OF_DAY gives 0 to 23.
        time.setMonth(calendar.get(Calendar.MONTH) + 1);
        time.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        time.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        time.setMinute(calendar.get(Calendar.MINUTE));
        time.setSecond(calendar.get(Calendar.SECOND));
        return time;
    }
}
