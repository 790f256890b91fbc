package com.elrilor.view.business.search;

import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.ui.control.playback.quality.QualityOption;

public interface QualityChecker {
    boolean canPlay(DeviceConfig device, LocalChannel channel);
    boolean canRecord(DeviceConfig device, LocalChannel channel);
    boolean isSupported(LocalChannel channel, QualityOption option);
}
