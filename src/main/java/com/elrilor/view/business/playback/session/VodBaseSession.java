/*
 * Base for on-demand sessions: it keeps PlaybackParams alongside the base fields, and returns the
 * stream info and range narrowed to PlaybackRequest and PlaybackRange. The general getters
 * delegate to the narrowing ones, so both views return the same objects.
 */
package com.elrilor.view.business.playback.session;

import android.view.SurfaceHolder;

import com.elrilor.view.business.playback.session.param.PlaybackParams;
import com.elrilor.view.business.playback.session.param.PlaybackRange;
import com.elrilor.view.business.playback.session.param.PlaybackRequest;
import com.elrilor.view.business.playback.session.param.RangeBase;
import com.elrilor.view.business.playback.session.param.StreamInfo;

public class VodBaseSession extends PlaybackSession
{
    /**
     * Held by reference, not copied; changes made later to the passed object show through
     * getPlaybackParams.
     */
    private PlaybackParams params = null;

    public VodBaseSession(SurfaceHolder holder, PlaybackRequest request, PlaybackRange range, PlaybackParams params)
    {
        super(holder, request, range);
        this.params = params;
    }

    @Override
    public StreamInfo getStreamInfo()
    {
        return getPlaybackRequest();
    }

    @Override
    public RangeBase getRange()
    {
        return getPlaybackRange();
    }

    public PlaybackRequest getPlaybackRequest()
    {
        // The constructor accepts only PlaybackRequest, so this cast succeeds whenever the value
        // is non-null.
        return (PlaybackRequest)super.getStreamInfo();
    }

    public PlaybackRange getPlaybackRange()
    {
        return (PlaybackRange)super.getRange();
    }

    public PlaybackParams getPlaybackParams()
    {
        return params;
    }
}
