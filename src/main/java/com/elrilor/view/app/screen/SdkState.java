/*
 * Holds one boolean fixed at construction, which CustomApplication takes from
 * GcmRegistrationHelper.registerGcm().
 */
package com.elrilor.view.app.screen;

public class SdkState {
    private boolean enabled;

    public SdkState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
