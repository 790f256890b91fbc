/*
 * Supplies the rows of a list of ways to add a device, each with a name, an icon and a divider.
 * getView inflates scan_method_item only for a new row and caches its child views in a ViewHolder2
 * tag. updateItemView then fills the row from the ScanItem at that position. Icons are chosen by
 * comparing the item name with localized strings, so names must match those resources exactly.
 */
package com.elrilor.view.ui.control.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrilor.view.R;

import java.util.List;

public class ScanMethodAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference; getCount and the divider check read its current size on every call.
     */
    private List<ScanItem> items;

    public ScanMethodAdapter(Context context, List<ScanItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public ScanItem getScanMethod(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getScanMethod(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        // Only a new row is inflated and searched for its children; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder2(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.scan_method_item, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_scan_selector);
            holder.title = (TextView) convertView.findViewById(R.id.tv_scan_selector);
            holder.divider = (ImageView) convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        updateItemView(holder, getScanMethod(position), position);
        return convertView;
    }

    private void updateItemView(ViewHolder2 holder, ScanItem item, int position) {
        holder.title.setText(item.getName());
        // A name matching none of the five strings keeps whatever icon the recycled row last
        // showed, or the layout default.
        if (item.getName().equals(context.getResources().getString(R.string.kManuallyAdd))) {
            holder.icon.setImageResource(R.mipmap.add_manual_icon);
        } else if (item.getName().equals(context.getResources().getString(R.string.kSweep))) {
            holder.icon.setImageResource(R.mipmap.add_scan_icon);
        } else if (item.getName().equals(context.getResources().getString(R.string.kWifiAdd))) {
            holder.icon.setImageResource(R.mipmap.add_wifi_icon);
        } else if (item.getName().equals(context.getResources().getString(R.string.kOnlineDevice))) {
            holder.icon.setImageResource(R.mipmap.add_network_icon);
        } else if (item.getName().equals(context.getResources().getString(R.string.kGenerateQRCode))) {
            holder.icon.setImageResource(R.mipmap.add_qrcode_icon);
        }
        // the last item has no divider line
        if (items.size() - 1 == position) {
            // With three items, only position 2 hides its divider.
            holder.divider.setVisibility(View.GONE);
        } else {
            // Set explicitly because a recycled row may come from the last position with its
            // divider already gone.
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

}
