/*
 * Serializable holder for one custom playback quality choice: three ints and a bitrate text,
 * filled through setters and read through getters.
 */
package com.elrilor.view.ui.control.playback.quality;

import java.io.Serializable;

/**
 * 回放自定义画质的选择结果：分辨率、帧率、码率索引及码率显示文字
 */
public class QualityOption implements Serializable {
    /**
     * The three int fields start at 0 until a setter runs.
     */
    private int resolution = 0;
    private int frameRate = 0;
    private int bitrate = 0;
    /**
     * Starts empty rather than null, so the getter returns non-null until a setter passes null.
     */
    private String bitrateText = "";

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getBitrateText() {
        return bitrateText;
    }

    public void setBitrateText(String bitrateText) {
        this.bitrateText = bitrateText;
    }
}
