/*
 * Gives a range a distinct playback type, passing start and end unchanged to RangeBase.
 */
package com.elrilor.view.business.playback.session.param;

public class PlaybackRange extends RangeBase
{
    public PlaybackRange(int start, int end)
    {
        super(start, end);
    }
}
