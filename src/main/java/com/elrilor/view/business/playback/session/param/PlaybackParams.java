/*
 * Mutable holder of playback settings kept by VodBaseSession. Every value is set through its own
 * setter, but only the address can be read back through the methods here. Integer fields start at
 * -1 and strings at null, except version, which starts at 1.
 */
package com.elrilor.view.business.playback.session.param;

public class PlaybackParams
{
    private String address = null;
    private String account = null;
    /**
     * Frame bounds default to -1 and are stored as given, with no check that the start precedes
     * the end.
     */
    private int startFrame = -1;
    private int endFrame = -1;
    private String fileName = null;
    private int frameRate = -1;
    private String codec = null;
    private int sampleRate = -1;
    private String label = null;
    private int channelIndex = -1;
    private String description = null;
    /**
     * Defaults to 1, unlike the other numeric fields, so an unset version reads as 1 rather than
     * -1.
     */
    private int version = 1;

    public String getAddress()
    {
        return address;
    }

    public void setStartFrame(int startFrame)
    {
        this.startFrame = startFrame;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setAccount(String account)
    {
        this.account = account;
    }

    public void setEndFrame(int endFrame)
    {
        this.endFrame = endFrame;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public void setFrameRate(int frameRate)
    {
        this.frameRate = frameRate;
    }

    public void setCodec(String codec)
    {
        this.codec = codec;
    }

    public void setSampleRate(int sampleRate)
    {
        this.sampleRate = sampleRate;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public void setChannelIndex(int channelIndex)
    {
        this.channelIndex = channelIndex;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }

}
