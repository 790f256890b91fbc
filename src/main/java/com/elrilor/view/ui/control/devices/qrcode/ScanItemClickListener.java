/*
 * Toggles the tapped scan result's checked flag, then refreshes the checked-count label, the right
 * button's selected state and the list.
 */
package com.elrilor.view.ui.control.devices.qrcode;

import android.view.View;
import android.widget.AdapterView;

import com.elrilor.view.entity.SavedDevice;

class ScanItemClickListener implements AdapterView.OnItemClickListener {
    final ScanResultActivity activity;

    ScanItemClickListener(ScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SavedDevice device = activity.adapter.getItem(position);
        device.setChecked(!device.isChecked());
        int count = activity.adapter.getCheckedCount();
        activity.countText.setText(String.format("(%d)", count));
        // The button is selected when the checked count equals scanList's size, for example 5 of
        // 5.
        activity.rightButton.setSelected(count == activity.scanList.size());
        activity.adapter.notifyDataSetChanged();
    }
}
