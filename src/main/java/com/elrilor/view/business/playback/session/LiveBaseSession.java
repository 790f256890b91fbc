/*
 * Base for live-type sessions: the stream info and range stored by PlaybackSession are handed back
 * narrowed to LiveRequest and TrackRequest. The overridden general getters route through the
 * narrowing ones, so both views return the same objects.
 */
package com.elrilor.view.business.playback.session;

import android.view.SurfaceHolder;

import com.elrilor.view.business.playback.session.param.LiveRequest;
import com.elrilor.view.business.playback.session.param.RangeBase;
import com.elrilor.view.business.playback.session.param.StreamInfo;
import com.elrilor.view.business.playback.session.param.TrackRequest;

public class LiveBaseSession extends PlaybackSession
{
    public LiveBaseSession(SurfaceHolder holder, StreamInfo streamInfo, RangeBase range)
    {
        super(holder, streamInfo, range);
    }

    @Override
    public StreamInfo getStreamInfo()
    {
        return getLiveRequest();
    }

    @Override
    public RangeBase getRange()
    {
        return getTrackRequest();
    }

    public LiveRequest getLiveRequest()
    {
        // Casting fails with ClassCastException if this was built with a StreamInfo that is not a
        // LiveRequest; a null value passes through as null.
        return (LiveRequest)super.getStreamInfo();
    }

    public TrackRequest getTrackRequest()
    {
        return (TrackRequest)super.getRange();
    }
}
