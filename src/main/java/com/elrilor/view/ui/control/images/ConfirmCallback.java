package com.elrilor.view.ui.control.images;

/**
 * Callback invoked when the user accepts a confirmation dialog.
 */
public interface ConfirmCallback {
    /**
     * Called when the user accepts the confirmation dialog.
     */
    void onConfirm();
}
