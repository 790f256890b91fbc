/*
 * Forwards a tap on a group's checkbox area to the adapter's listener, with true, the group
 * position and the checkbox's current type as set at bind time. The checkbox itself is left
 * unchanged.
 */
package com.elrilor.view.ui.control.channel;

import android.view.View;

import com.elrilor.view.ui.component.CheckBoxImageView;

/**
 * 分组勾选状态点击的监听器，将分组的当前勾选状态通知给适配器的监听者
 */
class CheckBoxClickListener implements View.OnClickListener {
	final ChannelListAdapter adapter;
	final int groupPosition;
	final CheckBoxImageView checkBox;
	
	CheckBoxClickListener(ChannelListAdapter adapter, int groupPosition, CheckBoxImageView checkBox) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		if(adapter.listener != null) {
			adapter.listener.onCheckChanged(true, groupPosition, checkBox.getCheckBoxType());
		}
	}
}
