package com.elrilor.view.app.screen;

public class SdkState {
    private boolean enabled;

    public boolean isEnabled() {
        return this.enabled;
    }
}
