/*
 * Mutable holder for one VideoResolutionEntry: PlaybackXmlHandler creates it empty when the entry
 * opens, fills index, name, min and max from element text, and attaches the frame-rate and bitrate
 * arrays when those elements close.
 */
package com.elrilor.view.ui.control.playback.quality.model;

public class QualityOption {

    private String name;
    private int index;
    /**
     * Both arrays are stored as given, not copied, and stay null until the matching element
     * closes.
     */
    private FrameRate [] frameRates;
    private VideoBitrate [] bitrates;
    private int min;
    private int max;

    public QualityOption()
    {
    	super();
    }
    
    public String getName()
    {
        return name;
    }

    public void setName(String _name)
    {
        this.name = _name;
    }

    public void setBitrates(VideoBitrate[] bitrates)
    {
        this.bitrates = bitrates;
    }

    public void setFrameRates(FrameRate[] frameRates)
    {
        this.frameRates = frameRates;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public int getIndex()
    {
        return index;
    }

    public void setMin(int min)
    {
        this.min = min;
    }

    public FrameRate[] getFrameRates()
    {
        return frameRates;
    }

    public void setMax(int max)
    {
        this.max = max;
    }

    public VideoBitrate [] getBitrates()
    {
        return bitrates;
    }
}
