/*
 * A resolver registered with the device service that turns a request into a blocking verify code
 * prompt. It posts the dialog to the main thread, waits on the requester's semaphore until a
 * dialog button reports a result, then returns the device's getImageUrl value.
 */
package com.elrilor.view.app.verifycode;

import com.elrilor.view.business.search.NameResolver;
import com.elrilor.view.entity.CameraInfo;

class VerifyCodeProvider implements NameResolver {

    final VerifyCodeRequester requester;

    VerifyCodeProvider(VerifyCodeRequester requester) {
        this.requester = requester;
    }

    @Override
    public synchronized String resolveName(CameraInfo deviceInfo) {
        String ret;
        requester.handler.post(new ShowVerifyDialogTask(this, deviceInfo));
        try {
            // block the current working thread
            requester.semaphore.acquire();
        } catch (InterruptedException e) {
            // If the thread is interrupted, it returns without waiting for the dialog.
            e.printStackTrace();
        }
        ret = deviceInfo.getImageUrl();
        return ret;
    }
}
