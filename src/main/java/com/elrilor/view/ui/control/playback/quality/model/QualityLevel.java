/*
 * Immutable triple of indices for resolution, frame rate and bitrate, fixed in the constructor and
 * read through getters.
 */
package com.elrilor.view.ui.control.playback.quality.model;

/**
 * 自定义画质：分辨率、帧率、码率索引
 */
public class QualityLevel {

    private int resolutionIndex;
    private int frameRateIndex;
    private int bitrateIndex;

    /**
     * Stores the indices as given; no range check, so any int, negative included, is kept.
     */
    public QualityLevel(int resolutionIndex, int frameRateIndex, int bitrateIndex)
    {
        super();
        this.resolutionIndex = resolutionIndex;
        this.frameRateIndex = frameRateIndex;
        this.bitrateIndex = bitrateIndex;
    }

    public int getResolutionIndex()
    {
        return resolutionIndex;
    }

    public int getFrameRateIndex()
    {
        return frameRateIndex;
    }

    public int getBitrateIndex()
    {
        return bitrateIndex;
    }
}
