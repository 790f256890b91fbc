/*
 * Feeds a ListView one row per CameraInfo from a list held by reference, so code that changes that
 * list must then call notifyDataSetChanged. getView inflates a row only when no recycled view is
 * given and keeps its view lookups in a ChannelItemViewHolder tag. bindView then fills in the name
 * and channel count, and picks an icon from the channel count and the enabled state.
 */
package com.elrilor.view.ui.control.ezviz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.entity.CameraInfo;

import java.util.ArrayList;

/** ListView adapter for the EZVIZ device list. */
public class ChannelListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CameraInfo> devices;

    public ChannelListAdapter(Context context, ArrayList<CameraInfo> list) {
        this.context = context;
        this.devices = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelItemViewHolder holder;

        // A null convertView means there is nothing to recycle, so the row is inflated and its
        // views are found once; recycled rows reuse the holder stored in the tag.
        if (convertView == null) {
            holder = new ChannelItemViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.ezviz_list_item, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_ez_list_item_name);
            holder.channelNoView = (TextView) convertView.findViewById(R.id.iv_ez_list_item_channelNo);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_ez_list_item_channel);
            convertView.setTag(holder);
        } else {
            holder = (ChannelItemViewHolder) convertView.getTag();
        }

        bindView(holder, getDevice(position));
        return convertView;
    }

    private void bindView(ChannelItemViewHolder holder, CameraInfo device) {
        holder.nameView.setText(device.getTitle());
        // Example: a device with 4 sub-items shows the kChannelNum text followed by ": 4".
        String channelLabel = context.getString(R.string.kChannelNum) + ": " + String.valueOf(device.getSubItemCount());
        holder.channelNoView.setText(channelLabel);

        // Exactly one sub-item selects the single-channel icons; every other count, zero included,
        // selects the multi-device icons, and each has a disabled variant.
        if (device.getSubItemCount() != 1) {
            if (device.isEnabled()) {
                holder.iconView.setBackgroundResource(R.mipmap.list_network_equipment);
            } else {
                holder.iconView.setBackgroundResource(R.mipmap.list_network_equipment_dis);
            }
        } else if (device.isEnabled()) {
            holder.iconView.setBackgroundResource(R.mipmap.list_network_equipment_channel);
        } else {
            holder.iconView.setBackgroundResource(R.mipmap.list_network_equipment_channel_dis);
        }
    }

    public CameraInfo getDevice(int position) {
        return devices.get(position);
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return getDevice(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids shift whenever items are removed or
        // reordered.
        return position;
    }
}
