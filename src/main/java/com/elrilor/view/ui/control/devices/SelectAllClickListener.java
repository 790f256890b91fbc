/*
 * Handles the bottom bar in select mode. It gathers every checked row into the fragment's
 * selectedDevices. If any are found, it returns the list to normal mode and shows their QR code;
 * with none checked, it only shows a toast.
 */
package com.elrilor.view.ui.control.devices;

import android.view.View;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.entity.SavedDevice;
import com.elrilor.view.ui.component.ToastUtil;

class SelectAllClickListener implements View.OnClickListener {
    final LocalDeviceListFragment fragment;

    SelectAllClickListener(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Cleared first, so rows from an earlier QR export are not carried over.
        fragment.selectedDevices.clear();
        for (SavedDevice device : fragment.deviceAdapter.getItems()) {
            if (device.isChecked()) {
                fragment.selectedDevices.add(device);
            }
        }
        if (fragment.selectedDevices.size() > 0) {
            // The mode is reset and the header redrawn before the dialog opens. selectedDevices
            // stays filled for showQrCode to encode.
            fragment.mode = DeviceListMode.NORMAL;
            fragment.cancelLiveTask();
            fragment.showQrCode();
        } else {
            ToastUtil.showToast(fragment.getActivity(), R.string.kSelectAtLeastOneDevice, Toast.LENGTH_SHORT);
        }
    }
}
