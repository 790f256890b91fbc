/*
 * Single query that answers whether a channel number is available on a given device configuration.
 */
package com.elrilor.view.business.search;

import com.elrilor.view.entity.DeviceConfig;

public interface DeviceChannelChecker {
    boolean isChannelAvailable(DeviceConfig config, int channel);
}
