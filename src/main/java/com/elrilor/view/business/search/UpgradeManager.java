/*
 * Device activation and network parameter changes per path and ChannelConfig, starting and
 * stopping a find, with completion reported to a CompletionCallback.
 */
package com.elrilor.view.business.search;

import com.elrilor.view.entity.ChannelConfig;

public interface UpgradeManager {
    void setListener(CompletionCallback cb);
    boolean activateDevice(String path, ChannelConfig channel);
    boolean modifyDeviceNetParam(String path, ChannelConfig channel);

    boolean startFind(int state);
    boolean stopFind();
}
