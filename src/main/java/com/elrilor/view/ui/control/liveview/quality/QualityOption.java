/*
 * Serializable value holder for one stream option: encoding type, bitrate level, frame-rate level,
 * stream index and a display name. Each numeric field starts at zero and the name starts empty
 * until a setter runs. Being Serializable, it can be passed as an Intent extra.
 */
package com.elrilor.view.ui.control.liveview.quality;

import java.io.Serializable;

public class QualityOption implements Serializable {
    private int qualityType = 0; // 编码类型
    private int bitrateLevel = 0; // 码率
    private int frameRateLevel = 0; // 帧率
    private int streamIndex = 0;
    private String displayName = ""; // 显示码流名称

    public int getQualityType() {
        return qualityType;
    }

    public void setQualityType(int qualityType) {
        this.qualityType = qualityType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getBitrateLevel() {
        return bitrateLevel;
    }

    public void setBitrateLevel(int bitrateLevel) {
        this.bitrateLevel = bitrateLevel;
    }

    public int getFrameRateLevel() {
        return frameRateLevel;
    }

    public void setFrameRateLevel(int frameRateLevel) {
        this.frameRateLevel = frameRateLevel;
    }

    public int getStreamIndex() {
        return streamIndex;
    }

    public void setStreamIndex(int streamIndex) {
        this.streamIndex = streamIndex;
    }

    public String getDisplayName() {
        return displayName;
    }

}
