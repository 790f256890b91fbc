/*
 * Live session whose constructor takes only LiveRequest and TrackRequest, so LiveBaseSession's
 * casts succeed; PlaybackFactory pairs it with RealTimePlayer.
 */
package com.elrilor.view.business.playback.session;

import android.view.SurfaceHolder;

import com.elrilor.view.business.playback.session.param.LiveRequest;
import com.elrilor.view.business.playback.session.param.TrackRequest;

public class LiveSession extends LiveBaseSession
{
    public LiveSession(SurfaceHolder holder, LiveRequest liveRequest, TrackRequest trackRequest)
    {
        super(holder, liveRequest, trackRequest);
    }
}
