package com.elrilor.view.business.search;

import android.content.Context;

import com.elrilor.view.entity.DeviceConfig;

public interface PlayerControl {
    void reset();

    void attachContext(Context ctx);

    void configure(boolean online, boolean signed, int ptz);

    boolean isOnline(DeviceConfig config);

    boolean open(DeviceConfig config, String uriStr);

    void close();

    void bind(DeviceConfig config);

    void unbind(DeviceConfig config);

    boolean canRecord(DeviceConfig config);

    boolean canPtz(DeviceConfig config);

    boolean canPlayback(DeviceConfig config);
}
