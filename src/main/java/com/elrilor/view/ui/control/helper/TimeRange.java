/*
 * Holds one shared start and end calendar pair, first set to the three days ending now. Setting
 * either end from a year, month, day, hour, minute array moves the other end so the gap stays
 * between one minute and three days; getTimes and formatTime turn the pair into display values.
 */
package com.elrilor.view.ui.control.helper;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimeRange {

    /**
     * Index 0 is the start and 1 the end; being static, every caller shares this one range.
     */
    private final static Calendar[] ranges = new GregorianCalendar[2];

    static {
        ranges[1] = Calendar.getInstance();

        int year = ranges[1].get(Calendar.YEAR);
        int month = ranges[1].get(Calendar.MONTH);
        int day = ranges[1].get(Calendar.DAY_OF_MONTH);
        int hour = ranges[1].get(Calendar.HOUR_OF_DAY);
        int minute = ranges[1].get(Calendar.MINUTE);

        ranges[1].set(Calendar.MONTH, month);

        ranges[0] = Calendar.getInstance();
        // Lenient Calendar rolls a day below 1 back into the previous month, e.g. day 2 minus 3
        // gives the second-to-last day of the month before.
        ranges[0].set(year, month, day - 3, hour, minute, 0);
    }

    /**
     * Values under 10 get a leading zero, e.g. 7 becomes "07".
     */
    public static String padTwoDigits(final int value) {
        String ret = "";

        if (value >= 10) {
            ret = String.valueOf(value);
        } else {
            ret = new StringBuffer("0").append(String.valueOf(value)).toString();
        }
        return ret;
    }

    /**
     * values[1] is a zero-based month, as Calendar uses, while getTimes returns it one-based.
     */
    public static void setStartTime(final int[] values) {
        ranges[0].set(Calendar.YEAR, values[0]);
        ranges[0].set(Calendar.MONTH, values[1]);
        ranges[0].set(Calendar.DAY_OF_MONTH, values[2]);
        ranges[0].set(Calendar.HOUR_OF_DAY, values[3]);
        ranges[0].set(Calendar.MINUTE, values[4]);
        ranges[0].set(Calendar.SECOND, 0);

        // 调整结束时间，使其位于开始时间之后一分钟到三天之内
        if ((ranges[1].getTimeInMillis() - ranges[0].getTimeInMillis()) > 259200000L) {
            ranges[1].setTimeInMillis(ranges[0].getTimeInMillis() + 259200000L);
        } else if ((ranges[1].getTimeInMillis() - ranges[0].getTimeInMillis()) < 60000L) {
            ranges[1].setTimeInMillis(ranges[0].getTimeInMillis() + 60000L);
        }
    }

    /**
     * Returns the shared array itself, so changes made through it alter the stored range.
     */
    public static Calendar[] getRanges() {
        return ranges;
    }

    public static void setEndTime(final int[] values) {
        ranges[1].set(Calendar.YEAR, values[0]);
        ranges[1].set(Calendar.MONTH, values[1]);
        ranges[1].set(Calendar.DAY_OF_MONTH, values[2]);
        ranges[1].set(Calendar.HOUR_OF_DAY, values[3]);
        ranges[1].set(Calendar.MINUTE, values[4]);
        ranges[1].set(Calendar.SECOND, 0);

        // 调整开始时间，使其位于结束时间之前一分钟到三天之内
        if ((ranges[1].getTimeInMillis() - ranges[0].getTimeInMillis()) > 259200000L) {
            ranges[0].setTimeInMillis(ranges[1].getTimeInMillis() - 259200000L);
        } else if ((ranges[1].getTimeInMillis() - ranges[0].getTimeInMillis()) < 60000L) {
            ranges[0].setTimeInMillis(ranges[1].getTimeInMillis() - 60000L);
        }
    }

    public static int[][] getTimes() {
        int[][] arrayOfTime = new int[2][5];
        for (int i = 0; i < 2; i++) {
            arrayOfTime[i][0] = ranges[i].get(Calendar.YEAR);
            arrayOfTime[i][1] = ranges[i].get(Calendar.MONTH) + 1;
            arrayOfTime[i][2] = ranges[i].get(Calendar.DAY_OF_MONTH);
            arrayOfTime[i][3] = ranges[i].get(Calendar.HOUR_OF_DAY);
            arrayOfTime[i][4] = ranges[i].get(Calendar.MINUTE);
        }
        return arrayOfTime;
    }

    /**
     * Takes one row of getTimes and gives "year-MM-DD  HH:mm", with two spaces between date and
     * time.
     */
    public static String formatTime(final int[] times) {

        StringBuffer timeText = new StringBuffer();

        timeText.append(times[0]);
        timeText.append("-");
        timeText.append(padTwoDigits(times[1]));
        timeText.append("-");
        timeText.append(padTwoDigits(times[2]));
        timeText.append(" ").append(" ");
        timeText.append(padTwoDigits(times[3]));
        timeText.append(":");
        timeText.append(padTwoDigits(times[4]));

        return timeText.toString();
    }
}
