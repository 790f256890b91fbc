package com.elrilor.view.app.verifycode;

import com.elrilor.view.entity.CameraInfo;

/**
 * This is the interface for a listener to callback when the device validation result is available.
 */
public interface VerifyResultListener {
    /**
     * A method to callback when successfully verified.
     */
    void onVerified(CameraInfo deviceInfo);

    /**
     * A method to callback when verification is cancelled.
     */
    void onCancelled(CameraInfo deviceInfo);
}
