/*
 * Holds a channel and a stream type, each -1 until the constructor sets them; setSourceType later
 * replaces the stream type.
 */
package com.elrilor.view.business.playback.session.param;

public class RangeBase
{
    private int channel = -1;
    private int streamType = -1;

    public RangeBase(int channel, int streamType)
    {
        this.channel = channel;
        this.streamType = streamType;
    }

    public int getChannel()
    {
        return channel;
    }

    public int getStreamType()
    {
        return streamType;
    }

    public void setSourceType(int streamType)
    {
        this.streamType = streamType;
    }
}
