/*
 * Restarts scanning by calling the activity's onPause and then onResume directly. The capture
 * handler is dropped, then the camera and beep are set up again. CaptureActivity posts it with a
 * delay after an invalid serial.
 */
package com.elrilor.view.ui.control.devices.qrcode;

class RestartCaptureRunnable implements Runnable {
    final CaptureActivity activity;
    RestartCaptureRunnable(CaptureActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onPause();
        activity.onResume();
    }
}
