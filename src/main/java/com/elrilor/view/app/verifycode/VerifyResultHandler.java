/*
 * A result listener that unblocks the waiting resolver. Both outcomes release one permit, and a
 * cancellation first updates the device's update time.
 */
package com.elrilor.view.app.verifycode;

import com.elrilor.view.entity.CameraInfo;

class VerifyResultHandler implements VerifyResultListener {
    final ShowVerifyDialogTask task;

    VerifyResultHandler(ShowVerifyDialogTask task) {
        this.task = task;
    }

    @Override
    public void onVerified(CameraInfo deviceInfo) {
        task.provider.requester.semaphore.release();
    }

    @Override
    public void onCancelled(CameraInfo deviceInfo) {
        deviceInfo.touchUpdateTime();
        task.provider.requester.semaphore.release();
    }
}
