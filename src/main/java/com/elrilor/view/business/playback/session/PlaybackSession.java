/*
 * Base playback session: the surface holder, stream info and range are fixed at construction,
 * while a paused flag can change later. Subclasses override getStreamInfo and getRange to return
 * narrower types.
 */
package com.elrilor.view.business.playback.session;

import android.view.SurfaceHolder;

import com.elrilor.view.business.playback.session.param.RangeBase;
import com.elrilor.view.business.playback.session.param.StreamInfo;

public class PlaybackSession
{
    private SurfaceHolder holder = null;
    private StreamInfo streamInfo = null;
    private RangeBase range = null;
    /**
     * Starts false and changes only through setPaused; nothing here acts on it.
     */
    private boolean paused = false;

    public PlaybackSession(SurfaceHolder holder, StreamInfo streamInfo, RangeBase range)
    {
        this.holder = holder;
        this.streamInfo = streamInfo;
        this.range = range;
    }

    public SurfaceHolder getHolder()
    {
        return holder;
    }

    public void setPaused(boolean paused)
    {
        this.paused = paused;
    }

    public StreamInfo getStreamInfo()
    {
        return streamInfo;
    }

    public RangeBase getRange()
    {
        return range;
    }

    public boolean isPaused()
    {
        return paused;
    }
}
