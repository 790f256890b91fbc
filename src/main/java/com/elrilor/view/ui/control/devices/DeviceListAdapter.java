/*
 * Adapts a list of DeviceConfig entries to list rows, each showing an icon, the title and a
 * subtitle built from the access mode and channel count. A ModeProvider, when set, chooses for
 * each row whether child 0 or the checkbox at child 1 of the state layout is shown. In
 * SELECT_DEVICE mode that checkbox mirrors a SavedDevice list, which refreshItems rebuilds to
 * match the devices. Other modes clear that list while rows are drawn.
 */
package com.elrilor.view.ui.control.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.SavedDevice;
import com.elrilor.view.ui.component.ScanRusultCheckBox;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
	/**
	 * Backs the row count and the rows' content; the caller's list is held by reference, not
	 * copied here.
	 */
	private List<DeviceConfig> devices;
	private Context context;
	private ModeProvider listener;
	/**
	 * Holds one SavedDevice for each device at the same index, but only after refreshItems; rows
	 * drawn outside SELECT_DEVICE mode empty it again.
	 */
	private List<SavedDevice> items = new ArrayList<SavedDevice>();

	public DeviceListAdapter(Context context, List<DeviceConfig> devices) {
		this.context = context;
		this.devices = devices;
	}
	/**
	 * Reads the devices list, whereas getItemAt reads the parallel SavedDevice list at the same
	 * index.
	 */
	public DeviceConfig getDevice(int index) {
		return devices.get(index);
	}

	public List<SavedDevice> getItems() {
		return items;
	}

	public void setListener(ModeProvider listener) {
		this.listener = listener;
	}
	public SavedDevice getItemAt(int position) {
		return items.get(position);
	}

	/**
	 * Must run after devices change and before rows are drawn in SELECT_DEVICE mode, because
	 * bindView then calls items.get(position) and throws IndexOutOfBoundsException on a shorter
	 * list.
	 */
	public void refreshItems() {
		items.clear();
		for (DeviceConfig device : devices) {
			SavedDevice all = new SavedDevice(device);
			items.add(all);
		}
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
		// The position doubles as the id, so ids are not stable when the devices list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.localdevice_listview_item, parent, false);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.devicemanager_device_icon);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.devicemanager_device_name);
			viewHolder.subtitle = (TextView) convertView
					.findViewById(R.id.devicemanager_device_info);
			viewHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.device_listitem_state_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// With no listener, the row keeps whatever visibility its layout had when inflated or last
		// recycled.
		if (listener != null) {
			DeviceListMode mode = listener.getMode();
			switch (mode) {
			case SELECT_DEVICE:
				viewHolder.layout.getChildAt(0).setVisibility(View.GONE);
				viewHolder.layout.getChildAt(1).setVisibility(View.VISIBLE);
				break;

			default:
				viewHolder.layout.getChildAt(0).setVisibility(View.VISIBLE);
				viewHolder.layout.getChildAt(1).setVisibility(View.GONE);
				// Clearing here means that returning to SELECT_DEVICE mode needs another
				// refreshItems before rows are drawn.
				items.clear();
				break;
			}
		}
		// Runs after the mode switch so that bindView can read the visibility just set on child 1.
		bindView(viewHolder, getDevice(position), position);
		return convertView;
	}

	private void bindView(ViewHolder viewHolder, final DeviceConfig device,
			int position) {
		viewHolder.title.setText(device.getTitle());
		// The icon depends on the count from getItems, while the channel number in the subtitle
		// uses getPrimaryItems.
		if (device.getItems().size() > 1) {
			if (device.isEnabled()) {
				viewHolder.icon.setImageResource(R.mipmap.list_equipment);
			} else {
				viewHolder.icon.setImageResource(R.mipmap.list_equipment_dis);
			}
		} else {
			if (device.isEnabled()) {
				viewHolder.icon
						.setImageResource(R.mipmap.list_equipment_channel);
			} else {
				viewHolder.icon
						.setImageResource(R.mipmap.list_equipment_channel_dis);
			}
		}
		StringBuilder subTitle = new StringBuilder();
		// For example, IP_DOMAIN with host h, port 8000 and three primary items gives "<label>:
		// h:8000, <kChannelNum>:3".
		subTitle.append(device.getAccessMode().getLabel());
		subTitle.append(": ");
		switch (device.getAccessMode()) {
		case DDNS:
			subTitle.append(device.getDdnsDomain());
			break;
		case IPSERVER:
			subTitle.append(device.getIpServerAddress());
			subTitle.append("(").append(device.getDdnsDomain()).append(")");
			break;
		case IP_DOMAIN:
			subTitle.append(device.getServerHost()).append(":").append(device.getServerPort());
			break;

		default:
			break;
		}
		subTitle.append(", ").append(context.getString(R.string.kChannelNum))
				.append(":").append(device.getPrimaryItems().size());
		viewHolder.subtitle.setText(subTitle.toString());
		// Child 1 is cast to ScanRusultCheckBox, so the layout must put that view second.
		if (viewHolder.layout.getChildAt(1).getVisibility() == View.VISIBLE) {
			if (listener != null
					&& listener.getMode() == DeviceListMode.SELECT_DEVICE) {
				ScanRusultCheckBox scl = (ScanRusultCheckBox) viewHolder.layout
						.getChildAt(1);
				SavedDevice sd = items.get(position);
				if (sd.isChecked()) {
					// Checked devices get type 0 and unchecked ones type 1.
					scl.setCheckBoxType(0);
				} else {
					scl.setCheckBoxType(1);
				}
			}
		}
	}
	
}
