/*
 * Holds the main and fallback resolution lists along with the autoSelect and adaptive flags. Each
 * array has its own lock. Getters return a shallow copy, so replacing entries in the returned
 * array leaves the stored one untouched, though the Resolution objects are shared. Setters keep
 * the caller's array reference as given.
 */
package com.elrilor.view.entity.channel;

import com.mobile.streamconfig.Resolution;

public class ResolutionConfig
{
    private Resolution[] resolutions = null;
    private final Object resolutionsLock = new Object();

    private Resolution[] fallbackResolutions = null;
    private final Object fallbackLock = new Object();

    /**
     * autoSelect starts true; StreamSelection.select reads it to decide whether to look up the
     * type 1 fields. Neither lock guards these flags.
     */
    private boolean autoSelect = true;
    private boolean adaptive = false;

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    public void setResolutions(Resolution[] resolutions) {
        synchronized (resolutionsLock) {
            this.resolutions = resolutions;
        }
    }

    public Resolution[] getResolutions() {
        synchronized (resolutionsLock) {
            return null == resolutions ? null : resolutions.clone();
        }
    }

    public void setAdaptive(boolean adaptive) {
        this.adaptive = adaptive;
    }

    public void setFallbackResolutions(Resolution[] fallbackResolutions) {
        synchronized (fallbackLock) {
            this.fallbackResolutions = fallbackResolutions;
        }
    }

    public Resolution[] getFallbackResolutions() {
        synchronized (fallbackLock) {
            return null == fallbackResolutions ? null :
                    fallbackResolutions.clone();
        }
    }

    public boolean isAutoSelect() {
        return autoSelect;
    }

    public boolean isAdaptive() {
        return adaptive;
    }
}
