/*
 * Worker-thread runnable that looks up the host's serial number through the device manager and
 * stores the result on the host. It then posts an updater to the host's handler to show the
 * outcome.
 */
package com.elrilor.view.ui.control.ezviz;

import android.app.AlertDialog;

import com.elrilor.view.business.cas.DeviceManager;
import com.elrilor.view.error.ErrorMessages;

class DeviceLoadRunnable implements Runnable {
    int errorCode;
    final EZVIZAddDeviceActivity host;
    final AlertDialog dialog;

    DeviceLoadRunnable(EZVIZAddDeviceActivity host, AlertDialog dialog) {
        super();
        this.host = host;
        this.dialog = dialog;
        this.errorCode = 0;
    }

    public void run() {
        this.host.searchDevice = DeviceManager.getInstance().searchBySerial(this.host.serialNo);
        if(this.host.searchDevice == null) {
            // A null result means the search failed. The global error code is captured here so the
            // posted updater can report it.
            this.errorCode = ErrorMessages.getInstance().getErrorCode();
        }

        this.host.handler.post(new AddDeviceResultUpdater(this));
    }
}
