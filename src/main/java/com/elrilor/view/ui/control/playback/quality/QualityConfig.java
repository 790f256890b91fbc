/*
 * Holds whether the device's quality abilities are loaded, and the resolution, frame rate and
 * bitrate resolved for a channel. applyState looks up the channel's selected indexes in the
 * ability list and falls back to the first entry wherever an index has no match. The ready flag is
 * only changed through setReady; applyState neither reads nor sets it.
 */
package com.elrilor.view.ui.control.playback.quality;

import com.elrilor.view.entity.QualityState;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.ui.control.playback.quality.model.FrameRate;
import com.elrilor.view.ui.control.playback.quality.model.QualityLevel;
import com.elrilor.view.ui.control.playback.quality.model.QualityOption;
import com.elrilor.view.ui.control.playback.quality.model.VideoBitrate;

/**
 * 设备回放画质能力状态（能力集是否已获取）及当前通道选中的分辨率、帧率、码率
 */
public class QualityConfig {

    private boolean ready = false;
    private QualityOption resolution = null;
    private FrameRate frameRate = null;
    private VideoBitrate bitrate = null;

    public boolean isReady()
    {
        return ready;
    }

    public void setReady(boolean ready)
    {
        this.ready = ready;
    }

    // 按通道选中的画质索引在能力集中取出对应项，找不到时取第一项
    public void applyState(QualityState state, LocalChannel channel)
    {
        QualityOption[] options = state.getOptions();
        QualityLevel level = channel.getSelectedQuality();
        // With no options or no selection the earlier values stay as they were, which are null
        // until the first call that gets past this check.
        if (options == null || options.length == 0 || level == null)
        {
            return;
        }
        resolution = options[0];
        // The loop does not stop at a match, so if several options share the index the last one
        // wins.
        for (QualityOption option : options)
        {
            if (option.getIndex() == level.getResolutionIndex())
            {
                resolution = option;
            }
        }
        // Frame rate and bitrate are looked up inside the chosen resolution; e.g. a resolution
        // index with no match uses options[0] and then searches that option's rates and bitrates.
        frameRate = resolution.getFrameRates()[0];
        for (FrameRate f : resolution.getFrameRates())
        {
            if (f.getIndex() == level.getFrameRateIndex())
            {
                frameRate = f;
            }
        }
        bitrate = resolution.getBitrates()[0];
        for (VideoBitrate b : resolution.getBitrates())
        {
            if (b.getIndex() == level.getBitrateIndex())
            {
                bitrate = b;
            }
        }
    }

    public QualityOption getResolution()
    {
        return resolution;
    }

    public FrameRate getFrameRate()
    {
        return frameRate;
    }

    public VideoBitrate getBitrate()
    {
        return bitrate;
    }
}
