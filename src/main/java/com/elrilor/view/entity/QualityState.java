/*
 * Tracks per-device quality choices: an enabled flag, loading and updated flags, and an array of
 * QualityOption values. Only the options array is guarded by lock; the three flags are plain
 * fields read and written without locking.
 */
package com.elrilor.view.entity;

import com.elrilor.view.ui.control.playback.quality.model.QualityOption;

public class QualityState {
    private boolean enabled = false;
    private QualityOption[] options = null;
    private final Object lock = new Object();
    private boolean loading = false;
    private boolean updated = false;

    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    public void setOptions(QualityOption[] options) {
        synchronized (lock) {
            this.options = options;
        }
    }

    public QualityOption[] getOptions() {
        synchronized (lock) {
            if (options == null) {
                return null;
            }
            // Returns a shallow copy of the array, or null when none has been set; setOptions
            // stores the caller's array as given.
            return options.clone();
        }
    }

    public void setLoading(boolean b) {
        loading = b;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setUpdated(boolean b) {
        updated = b;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isUpdated() {
        return updated;
    }
}
