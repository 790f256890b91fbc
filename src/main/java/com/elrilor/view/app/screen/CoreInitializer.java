/*
 * At construction, initializes the OneStepWifiConfigurator singleton with the given context and
 * keeps no state of its own.
 */
package com.elrilor.view.app.screen;

import android.content.Context;

import com.elrilor.view.business.device.OneStepWifiConfigurator;

public class CoreInitializer {

    public CoreInitializer(Context context) {
        initBusinessModules(context);
    }

    private void initBusinessModules(Context context) {
        OneStepWifiConfigurator.getInstance().init(context);
    }

}
