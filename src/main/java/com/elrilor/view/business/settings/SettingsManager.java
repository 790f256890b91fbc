package com.elrilor.view.business.settings;

import com.elrilor.view.app.prefs.SettingsStore;

/**
 * Manager used to query and modify settings.
 */
public class SettingsManager {

    private static SettingsManager instance = null;

    /**
     * @return Singleton reference
     */
    public static synchronized SettingsManager getInstance() {
        if (null == instance) {
            instance = new SettingsManager();
        }
        return instance;
    }

    /**
     * Saves parameter.
     *
     * @param on True, if enabled otherwise false.
     */
    public void setEnabled(boolean on) {
        SettingsStore.getInstance().setHardDecode(on);
    }

    /**
     * @return True, if parameter is on otherwise false.
     */
    public boolean isEnabled() {
        return SettingsStore.getInstance().isHardDecode();
    }
}
