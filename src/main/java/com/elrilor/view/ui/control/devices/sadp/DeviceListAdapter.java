/*
 * Feeds a list widget one row per ChannelConfig in the given list, showing its address, a labelled
 * path and a colored activation state. getView inflates a row only when no recycled view is
 * offered, caches the row's three TextViews in a ViewHolder stored as its tag, and then bindView
 * fills them for the current position.
 */
package com.elrilor.view.ui.control.devices.sadp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.entity.ChannelConfig;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, not copied; getCount and getDevice read it live, so edits to the list
	 * show up only when the widget asks for rows again.
	 */
	private List<ChannelConfig> devices;

	public DeviceListAdapter(Context context, List<ChannelConfig> devices) {
		this.context = context;
		this.devices = devices;
	}

	private void bindView(ViewHolder holder, ChannelConfig device) {
		TextView ipText = holder.ipText;
		TextView typeText = holder.typeText;
		TextView stateText = holder.stateText;

		ipText.setText(device.getAddress());

		// The resource label, a colon and a space, then getPath().
		String typeString = String.format("%s: %s", this.context.getResources()
				.getString(R.string.kDeviceType), device.getPath());
		typeText.setText(typeString);

		// Both branches set text and color, so a recycled row never keeps the previous device's
		// activation state.
		if (device.isSecure()) {
			stateText.setText(this.context.getResources().getString(
					R.string.kActivated));
			stateText.setTextColor(this.context.getResources().getColor(
					R.color.acivated_text_color));
		} else {
			stateText.setText(this.context.getResources().getString(
					R.string.kNonactivated));
			stateText.setTextColor(this.context.getResources().getColor(
					R.color.nonacivate_text_color));
		}
	}

	public ChannelConfig getDevice(int position) {
		return this.devices.get(position);
	}

	@Override
	public int getCount() {
		return this.devices.size();
	}

	@Override
	public Object getItem(int position) {
		return getDevice(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder Vh;
		if (convertView == null) {
			Vh = new ViewHolder(this);
			// attachToRoot is false because the AdapterView adds the row itself; passing parent
			// still lets the layout's params apply.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.sadp_device_list_item, parent, false);
			Vh.ipText = ((TextView) convertView .findViewById(R.id.devicemanager_device_ip));
			Vh.typeText = ((TextView) convertView .findViewById(R.id.devicemanager_device_type));
			Vh.stateText = ((TextView) convertView .findViewById(R.id.devicemanager_activate_state));

			convertView.setTag(Vh);
		} else {
			// A recycled row already carries the ViewHolder set when it was inflated, so no view
			// lookups are repeated.
			Vh = (ViewHolder) convertView.getTag();
		}

		bindView(Vh, getDevice(position));

		return convertView;
	}
}
