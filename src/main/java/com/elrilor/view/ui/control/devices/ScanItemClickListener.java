/*
 * Handles taps in the add-device menu. It closes the menu, then compares the tapped entry's label
 * with the strings for manual add, scan, Wi-Fi add, online devices and QR generation. It calls the
 * fragment method for the first match; a label matching none of them does nothing.
 */
package com.elrilor.view.ui.control.devices;

import android.view.View;
import android.widget.AdapterView;

import com.elrilor.view.R;

class ScanItemClickListener implements AdapterView.OnItemClickListener {
    final LocalDeviceListFragment fragment;

    ScanItemClickListener(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.hideScanMenu();
        final ScanItem item = fragment.scanAdapter.getScanMethod(position);
        if (item != null) {
            // Matching is by displayed text, so the scan_list array entries must equal these
            // string resources exactly in every language.
            if (item.getName().equals(fragment.getActivity().getResources().getString(R.string.kManuallyAdd))) {
                fragment.openManualAdd();
            } else if (item.getName().equals(fragment.getActivity().getResources().getString(R.string.kSweep))) {
                fragment.openScan();
            } else if (item.getName().equals(fragment.getActivity().getResources().getString(R.string.kWifiAdd))) {
                fragment.openWifiAdd();
            } else if (item.getName().equals(fragment.getActivity().getResources().getString(R.string.kOnlineDevice))) {
                fragment.openOnlineDevices();
            } else if (item.getName().equals(fragment.getActivity().getResources().getString(R.string.kGenerateQRCode))) {
                fragment.enterSelectMode();
            }
        }
    }
}
