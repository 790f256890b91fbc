/*
 * In window mode a tapped child starts live view for that group and child. Otherwise its selection
 * is toggled through the activity.
 */
package com.elrilor.view.ui.control.channel;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 子类的点击监听器，用来处理设备中的通道勾选状态
 */
class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final ChannelListActivity activity;

	ChildClickListener(ChannelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		if (activity.isWindowMode)
			activity.startLiveViewFromChannel(groupPosition, childPosition);
		else
			activity.toggleChannel(groupPosition, childPosition);
		// Returning false reports the click as not consumed.
		return false;
	}
}
