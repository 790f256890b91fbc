/*
 * Handles the title-bar right button. In select mode it leaves selection and redraws the normal
 * header. In normal mode it opens or closes the add menu.
 */
package com.elrilor.view.ui.control.devices;

import android.view.View;

class ModeToggleListener implements View.OnClickListener {
    final LocalDeviceListFragment fragment;

    ModeToggleListener(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (fragment.mode) {
            case SELECT_DEVICE:
                // The mode is set before cancelLiveTask, which reads it to choose the layout.
                fragment.mode = DeviceListMode.NORMAL;
                fragment.cancelLiveTask();
                break;
            case NORMAL:
            default:
                fragment.toggleScanMenu();
                break;
        }
    }
}
