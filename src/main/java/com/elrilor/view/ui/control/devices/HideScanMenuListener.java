/*
 * Closes the add-device menu when the fragment's background layout is tapped while the menu is
 * showing. Otherwise the tap does nothing.
 */
package com.elrilor.view.ui.control.devices;

import android.view.View;

class HideScanMenuListener implements View.OnClickListener {
    final LocalDeviceListFragment fragment;

    HideScanMenuListener(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.scanLayout.getVisibility() == View.VISIBLE) {
            fragment.hideScanMenu();
        }
    }
}
