/*
 * Quality operations on a LocalChannel. Loading and the readiness check also take the device,
 * applyQuality takes a QualityOption, and all three return a boolean.
 */
package com.elrilor.view.business.search;

import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.ui.control.playback.quality.QualityOption;

public interface QualityChecker {
    boolean loadQualities(DeviceConfig device, LocalChannel channel);
    boolean checkQualityReady(DeviceConfig device, LocalChannel channel);
    boolean applyQuality(LocalChannel channel, QualityOption option);
}
