/*
 * Single query that returns an int mount type for a device and a channel.
 */
package com.elrilor.view.business.search;

import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.LocalChannel;

public interface ScoreCalculator {
    int getMountType(DeviceConfig config, LocalChannel channel);
}
