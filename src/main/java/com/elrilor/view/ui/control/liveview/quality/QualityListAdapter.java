/*
 * Feeds an expandable list from QualityGroup rows, each expanding to its QualityItem children.
 * Group rows show both captions, an open or folded arrow and a divider, and child rows show the
 * item name with a radio image selected from isSelected. Views are recycled through convertView
 * and fully rebound on every call. Ids are plain positions, so hasStableIds reports false.
 */
package com.elrilor.view.ui.control.liveview.quality;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrilor.view.R;

import java.util.List;

public class QualityListAdapter extends BaseExpandableListAdapter {

	private Context context;

	private List<QualityGroup> groups;
	private LayoutInflater inflater;
	/**
	 * When false, and the first group's right text equals the main-stream string, every group
	 * after the first is drawn gray. The default true keeps the normal colors.
	 */
	private boolean grayMainStream = true;

	public QualityListAdapter(Context context, List<QualityGroup> groups) {
		this.context = context;
		this.groups = groups;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getItems().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	private void bindChildView(View convertView, int groupPosition,
			int childPosition, boolean isLastChild) {
		QualityItem item = groups.get(groupPosition).getItems()
				.get(childPosition);
		TextView name_tv = (TextView) convertView
				.findViewById(R.id.quality_custom_list_left_textview);
		name_tv.setText(item.getName());
		ImageView radio = (ImageView) convertView
				.findViewById(R.id.quality_custom_list_radio_imgaview);
		radio.setSelected(item.isSelected());
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A recycled view is reused as is, and bindChildView overwrites its name and radio state.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.quality_list_childitem_layout, null);
		}

		bindChildView(convertView, groupPosition, childPosition, isLastChild);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		return groups.get(groupPosition).getItems().size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {

		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	private void bindGroupView(View convertView, int groupPosition,
			boolean isExpanded) {
		QualityGroup group = groups.get(groupPosition);

		ImageView expandView = (ImageView) convertView
				.findViewById(R.id.custom_quality_unfold_imageview);
		TextView dividerView = (TextView) convertView
				.findViewById(R.id.custom_quality_list_group_divider);
		// Expanded groups hide the divider, and the last group hides it even when collapsed, so
		// the list never ends with a divider.
		if (isExpanded) {
			expandView
					.setBackgroundResource(R.mipmap.list_put_open);
			dividerView.setVisibility(View.GONE);
		} else {
			expandView
					.setBackgroundResource(R.mipmap.list_put_away);
			dividerView.setVisibility(View.VISIBLE);
		}
		if (groupPosition == groups.size() - 1) {
			dividerView.setVisibility(View.GONE);
		}

		TextView left_tv = (TextView) convertView
				.findViewById(R.id.quality_custom_list_left_textview);
		left_tv.setText(String.format("%s", group.getLeftText()));
		TextView right_tv = (TextView) convertView
				.findViewById(R.id.quality_custom_list_right_textview);
		right_tv.setText(group.getRightText());

		// Example: with groups main, sub and custom and grayMainStream false, positions 1 and 2
		// turn gray while position 0 keeps the theme color. Both branches set a color because
		// recycled views keep the one from their previous bind.
		if (!grayMainStream && groupPosition != 0 && context.getString(R.string.kMainStream).equals(groups.get(0).getRightText())) {
			left_tv.setTextColor(Color.GRAY);
			right_tv.setTextColor(Color.GRAY);
		} else {
			left_tv.setTextColor(context.getResources().getColor(R.color.live_view_item_text_color));
			right_tv.setTextColor(context.getResources().getColor(R.color.live_view_item_text_color));
		}
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.quality_list_groupitem_layout,
					null);
		}
		bindGroupView(convertView, groupPosition, isExpanded);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void setGrayMainStream(boolean grayMainStream) {
		this.grayMainStream = grayMainStream;
	}
}
