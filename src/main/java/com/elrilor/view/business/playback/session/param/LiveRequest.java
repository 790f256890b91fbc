/*
 * Stream info for a live channel, adding a channel id to the base's active flag and name.
 */
package com.elrilor.view.business.playback.session.param;

public class LiveRequest extends StreamInfo
{
    /**
     * The -1 default is always replaced by the constructor argument.
     */
    private int channelId = -1;

    public LiveRequest(int channelId, boolean active, String name)
    {
        super(active, name);
        this.channelId = channelId;
    }

    public int getChannelId()
    {
        return channelId;
    }
}
