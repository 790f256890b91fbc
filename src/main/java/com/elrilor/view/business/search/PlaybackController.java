package com.elrilor.view.business.search;

import com.elrilor.view.entity.DeviceConfig;

public interface PlaybackController {
    void setDownloadPath(String path);

    void setFileName(String name);

    void setSourceUrl(String url);

    void setPlayMode(int mode);

    boolean queryRecords(int display, QueryRange query);

    boolean attach(DeviceConfig config);

    boolean detach(DeviceConfig config);

    void release();

    boolean isSearching();

    boolean isReady();

    boolean isPlaying();

    String getDownloadPath();

    int getPlayMode();

    int getSpeed();

    boolean isAttached(DeviceConfig config);

    String getFileName();

    String getSourceUrl();
}
