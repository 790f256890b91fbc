/*
 * Range that also carries a track id; the frame indexes pass unchanged to RangeBase as the start
 * and end.
 */
package com.elrilor.view.business.playback.session.param;

public class TrackRequest extends RangeBase
{
    private int trackId = -1;

    public TrackRequest(int trackId, int frameIndexStart, int frameIndexEnd)
    {
        super(frameIndexStart, frameIndexEnd);
        this.trackId = trackId;
    }

    public int getTrackId()
    {
        return trackId;
    }
}
