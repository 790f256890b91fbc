/*
 * Toggles the check mark of every scanned device from the scan result screen's right button. The
 * button's own selected state decides whether devices are checked or cleared, then the count label
 * and the list are refreshed.
 */
package com.elrilor.view.ui.control.devices.qrcode;

import android.view.View;

import com.elrilor.view.entity.SavedDevice;

class ScanRightButtonListener implements View.OnClickListener {
    final ScanResultActivity activity;

    ScanRightButtonListener(ScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // selects all devices, or none when all are selected
        boolean selectAll = !v.isSelected();
        for (SavedDevice device : activity.scanList) {
            device.setChecked(selectAll);
        }
        v.setSelected(selectAll);
        // The count is read after the loop, so it shows the new marks, e.g. "(0)" right after
        // clearing.
        activity.countText.setText(String.format("(%d)", activity.adapter.getCheckedCount()));
        activity.adapter.notifyDataSetChanged();
    }
}
