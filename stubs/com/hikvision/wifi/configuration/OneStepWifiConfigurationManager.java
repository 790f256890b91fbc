// Stand-in for the Hikvision one-step Wi-Fi configuration SDK: instead of broadcasting the Wi-Fi name and password,
// startConfig puts the stand-in recorders that wait for a Wi-Fi setup ("wifi": true in stubs/recorders.json) on
// the network, where SADP discovery then finds them. startConfig answers 2 when started, 1 without a Wi-Fi name.
package com.hikvision.wifi.configuration;

import android.content.Context;

import com.hikvision.netsdk.Recorders;
import com.hikvision.netsdk.Recorders.Recorder;

public class OneStepWifiConfigurationManager {
    public OneStepWifiConfigurationManager(Context context, String mask) {
    }

    public int startConfig(String ssid, String password, int packetInterval, int repeat) {
        if (ssid == null || ssid.isEmpty()) return 1;
        for (Recorder r : Recorders.all()) if (r.wifi) r.online = true;
        return 2;
    }

    public int stopConfig() {
        return 0;
    }
}
