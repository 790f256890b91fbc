/*
 * Video-on-demand session that adds a start and end time to VodBaseSession's request, range and
 * parameters. Times are copied as millisecond instants both on the way in and on the way out.
 */
package com.elrilor.view.business.playback.session;

import android.view.SurfaceHolder;

import com.elrilor.view.business.playback.session.param.PlaybackParams;
import com.elrilor.view.business.playback.session.param.PlaybackRange;
import com.elrilor.view.business.playback.session.param.PlaybackRequest;

import java.util.Calendar;

public class PlaybackSession2 extends VodBaseSession
{
    /**
     * Each session owns its Calendar objects; they are final and only their instant is ever set.
     */
    private final Calendar StartTime = Calendar.getInstance();
    private final Calendar endTime = Calendar.getInstance();

    public PlaybackSession2(SurfaceHolder holder, PlaybackRequest request, PlaybackRange range, PlaybackParams params, Calendar startTime, Calendar endTime)
    {
        super(holder, request, range, params);
        // Copying the millisecond value detaches the stored time from the caller's Calendar, so
        // later edits to the argument have no effect; a null argument throws NullPointerException.
        StartTime.setTimeInMillis(startTime.getTimeInMillis());
        this.endTime.setTimeInMillis(endTime.getTimeInMillis());
    }

    public Calendar getStartTime()
    {
        // A fresh Calendar is returned on each call, so changing it cannot alter the stored time;
        // it carries the default time zone, not the one passed in.
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(StartTime.getTimeInMillis());
        return time;
    }

    public Calendar getEndTime()
    {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(endTime.getTimeInMillis());
        return time;
    }
}
