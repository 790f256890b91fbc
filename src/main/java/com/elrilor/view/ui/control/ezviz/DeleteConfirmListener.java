/*
 * Positive-button handler for the delete prompt. It keeps the list position captured when the
 * prompt was built and hands it to the controller's deleteDevice, ignoring which button index
 * arrives.
 */
package com.elrilor.view.ui.control.ezviz;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final EZVIZDeviceListController controller;
    final int position;

    DeleteConfirmListener(EZVIZDeviceListController controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.deleteDevice(position);
    }
}
