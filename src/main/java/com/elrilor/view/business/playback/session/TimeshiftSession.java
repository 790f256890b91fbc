/*
 * Live-based session with a start and end time and an optional quality setting. Times are copied
 * as millisecond instants on input and output, as in PlaybackSession2. Quality stays disabled with
 * a null level until setQuality is called; PlaybackFactory pairs this session with PlaybackPlayer.
 */
package com.elrilor.view.business.playback.session;

import android.view.SurfaceHolder;

import com.elrilor.view.business.playback.session.param.LiveRequest;
import com.elrilor.view.business.playback.session.param.TrackRequest;
import com.elrilor.view.ui.control.playback.quality.model.QualityLevel;

import java.util.Calendar;

public class TimeshiftSession extends LiveBaseSession
{
    private final Calendar startTime = Calendar.getInstance();
    private final Calendar endTime = Calendar.getInstance();
    private boolean qualityEnabled = false;
    /**
     * Null until setQuality supplies a level; callers should check isQualityEnabled and handle
     * null.
     */
    private QualityLevel qualityLevel = null;
    public TimeshiftSession(SurfaceHolder holder, LiveRequest liveRequest, TrackRequest trackRequest, Calendar startTime, Calendar endTime)
    {
        super(holder, liveRequest, trackRequest);
        // Only the instant is copied, so the caller may reuse its Calendar; null arguments throw
        // NullPointerException.
        this.startTime.setTimeInMillis(startTime.getTimeInMillis());
        this.endTime.setTimeInMillis(endTime.getTimeInMillis());
    }

    /**
     * Both values are replaced together, so a level can be stored while quality is disabled.
     */
    public void setQuality(boolean enabled, QualityLevel level)
    {
        this.qualityEnabled = enabled;
        this.qualityLevel = level;
    }

    public Calendar getStartTime()
    {
        // A new Calendar is returned each time, which keeps the stored window from being changed
        // through the result.
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(startTime.getTimeInMillis());
        return time;
    }

    public Calendar getEndTime()
    {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(endTime.getTimeInMillis());
        return time;
    }

    public boolean isQualityEnabled()
    {
        return qualityEnabled;
    }

    public QualityLevel getQualityLevel()
    {
        return qualityLevel;
    }
}
