/*
 * Device login and control operations on a DeviceConfig, with a Context set through setContext,
 * two polling starters, and a state-change callback that takes online, signed and ptz values.
 * Logout comes in both a scheduled and an immediate form.
 */
package com.elrilor.view.business.search;

import android.content.Context;

import com.elrilor.view.entity.DeviceConfig;

public interface PlayerControl {
    void startIpPolling();

    void setContext(Context ctx);

    void onStateChanged(boolean online, boolean signed, int ptz);

    boolean loginAndRefresh(DeviceConfig config);

    boolean activateDevice(DeviceConfig config, String uriStr);

    void startDdnsPolling();

    void scheduleLogout(DeviceConfig config);

    void logoutImmediately2(DeviceConfig config);

    boolean updateHttpPort(DeviceConfig config);

    boolean loginAsync(DeviceConfig config);

    boolean addCloudDevice(DeviceConfig config);
}
