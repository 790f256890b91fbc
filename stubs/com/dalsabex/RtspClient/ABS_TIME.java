// Stand-in for the EZVIZ RTSP client SDK (RtspClient): an absolute local time of a playback request.
package com.dalsabex.RtspClient;

import java.util.GregorianCalendar;

public class ABS_TIME {
    int year, month, day, hour, minute, second;

    public void setYear(int v) {
        year = v;
    }

    public void setMonth(int v) {
        month = v;
    }

    public void setDay(int v) {
        day = v;
    }

    public void setHour(int v) {
        hour = v;
    }

    public void setMinute(int v) {
        minute = v;
    }

    public void setSecond(int v) {
        second = v;
    }

    long millis() {
        return new GregorianCalendar(year, month - 1, day, hour, minute, second).getTimeInMillis();
    }
}
