/*
 * For a DeviceChannelGroup with exactly one child, a tap acts on that channel instead of
 * expanding. Other groups open one at a time, tracked in activity.expandedGroupIndex, where -1
 * means no group is open.
 */
package com.elrilor.view.ui.control.channel;

import android.view.View;
import android.widget.ExpandableListView;

import com.elrilor.view.R;
import com.elrilor.view.ui.component.CheckBoxImageView;

/**
 * 通道列表的分组点击后的监听器，用来提供相应的分组展开、收拢的功能
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final ChannelListActivity activity;

	GroupClickListener(ChannelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		
		if (1 == activity.channelItems.get(groupPosition).getChildCount() && 
				activity.channelItems.get(groupPosition) instanceof DeviceChannelGroup) {
			ChannelGroup group = activity.channelItems.get(groupPosition);
			CheckBoxImageView checkBoxImageView =(CheckBoxImageView)v.findViewById(R.id.channel_listitem_state_imageview);
			// Recomputes the type with the adapter's 0/1/2 rule before reading it back for the
			// activity.
			if (group.allChildrenChecked()) {
	            checkBoxImageView.setCheckBoxType(0);
	        } else if (group.hasCheckedChild()) {
	        	checkBoxImageView.setCheckBoxType(1);
	        } else {
	        	checkBoxImageView.setCheckBoxType(2);
	        }
			if(!activity.isWindowMode){
				activity.onCheckChanged(true, groupPosition, checkBoxImageView.getCheckBoxType());
			}else {
				activity.startLiveViewFromChannel(groupPosition,0);
			}
		}else{
		
			if (-1 == activity.expandedGroupIndex) {
				activity.expandableListView.expandGroup(groupPosition);
				activity.expandableListView.setSelectedGroup(groupPosition);
				activity.expandedGroupIndex = groupPosition;
			} else {
				// Example: with group 2 open, tapping 2 closes it and resets the index to -1.
				// Tapping 5 closes 2, then expands and selects 5.
				if (groupPosition == activity.expandedGroupIndex) {
					activity.expandableListView.collapseGroup(activity.expandedGroupIndex);
					activity.expandedGroupIndex = -1;
				} else {
					activity.expandableListView.collapseGroup(activity.expandedGroupIndex);
					activity.expandableListView.expandGroup(groupPosition);
					activity.expandableListView.setSelectedGroup(groupPosition);
					activity.expandedGroupIndex = groupPosition;
				}
			}
		}
		// Returning true marks the click as handled, so the list does no expand or collapse of its
		// own.
		return true;
	}
}
