/*
 * List adapter over the activity's scanned devices, with each row showing a name, an address and a
 * check box for the device's checked flag. getView binds rows from the same list that
 * getCheckedCount walks, so notifyDataSetChanged after a toggle redraws the boxes.
 */
package com.elrilor.view.ui.control.devices.qrcode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.entity.SavedDevice;
import com.elrilor.view.ui.component.ScanRusultCheckBox;

import java.util.List;

class ScanResultAdapter extends BaseAdapter {
    final ScanResultActivity activity;
    private final List<SavedDevice> devices;

    ScanResultAdapter(ScanResultActivity activity, List<SavedDevice> devices) {
        this.activity = activity;
        this.devices = devices;
    }

    /**
     * Walks every device on each call; an empty list gives 0.
     */
    int getCheckedCount() {
        int count = 0;
        for (SavedDevice device : devices) {
            if (device.isChecked()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public SavedDevice getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Fixed setup happens only when a row is first inflated: it sets the icon, hides the
            // state layout's first child and shows the check box, and recycled rows keep all of
            // this.
            convertView = LayoutInflater.from(activity).inflate(R.layout.localdevice_listview_item, parent, false);
            ((ImageView) convertView.findViewById(R.id.devicemanager_device_icon))
                    .setImageResource(R.mipmap.list_equipment);
            ((ViewGroup) convertView.findViewById(R.id.device_listitem_state_layout)).getChildAt(0)
                    .setVisibility(View.GONE);
            convertView.findViewById(R.id.scan_result_state_imageview).setVisibility(View.VISIBLE);
        }
        // Per-position binding runs on every call because a recycled row may have shown another
        // device; the check box gets type 0 when checked and 1 otherwise.
        SavedDevice device = devices.get(position);
        ((TextView) convertView.findViewById(R.id.devicemanager_device_name)).setText(device.getName());
        ((TextView) convertView.findViewById(R.id.devicemanager_device_info)).setText(device.getAddress());
        ((ScanRusultCheckBox) convertView.findViewById(R.id.scan_result_state_imageview))
                .setCheckBoxType(device.isChecked() ? 0 : 1);
        return convertView;
    }
}
