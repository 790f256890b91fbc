package com.elrilor.view.business.search;

import com.elrilor.view.entity.ChannelConfig;

public interface UpgradeManager {
    void setCompletionCallback(CompletionCallback cb);
    boolean upgrade(String path, ChannelConfig channel);
    boolean downgrade(String path, ChannelConfig channel);

    boolean needsUpgrade(int state);
    boolean isUpgrading();
}
