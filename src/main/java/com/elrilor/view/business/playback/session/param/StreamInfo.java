/*
 * Base stream description holding an active flag and a name, both changeable after construction;
 * LiveRequest and PlaybackRequest extend it.
 */
package com.elrilor.view.business.playback.session.param;

public class StreamInfo
{
    private boolean active = false;
    private String name = null;
    public StreamInfo(boolean active, String name)
    {
        this.active = active;
        this.name = name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public boolean isActive()
    {
        return active;
    }

    public String getName()
    {
        return name;
    }
}
