/*
 * Holds an int that getId and setId read and write, plus a flag that setInUse sets and isInUse
 * reads.
 */
package com.elrilor.view.entity;

public class ChannelState
{
    private int position;
    private boolean playing;

    public int getId()
    {
        return position;
    }

    public void setId(int position)
    {
        this.position = position;
    }

    public void setInUse(boolean playing) {
        this.playing = playing;
    }

    public boolean isInUse() {
        return playing;
    }
}
