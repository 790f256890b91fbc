/*
 * Lets the user pick up to MAX_CHANNELS playback channels and a time range. The base loadChannels
 * fills the channel groups, and an item starts checked when it is already in playback memory.
 * Group checks and child taps both keep the total at or under the cap, and the button label shows
 * the count. Confirming with at least one channel writes the selection to PlaybackChannelManager,
 * sets the static confirmed flag and returns RESULT_OK. Any other click handled here returns
 * RESULT_CANCELED.
 */
package com.elrilor.view.ui.control.playback;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.channelcache.PlaybackChannelManager;
import com.elrilor.view.entity.PlaybackMemoryChannel;
import com.elrilor.view.ui.component.ChannelExpandableListView;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.channel.BaseChannelActivity;
import com.elrilor.view.ui.control.channel.ChannelGroup;
import com.elrilor.view.ui.control.channel.ChannelItem;
import com.elrilor.view.ui.control.channel.ChannelListAdapter;
import com.elrilor.view.ui.control.channel.ChannelUtils;
import com.elrilor.view.ui.control.channel.CheckChangeListener;
import com.elrilor.view.ui.control.channel.DeviceChannelGroup;
import com.elrilor.view.ui.control.helper.TimeRange;

import java.util.ArrayList;

/**
 * 回放通道与时间选择：勾选最多 4 个通道并设置开始/结束时间，确认后写入回放内存通道
 */
public class PlaybackChannelListActivity extends BaseChannelActivity implements View.OnClickListener,
		CheckChangeListener, ExpandableListView.OnChildClickListener {
	private static final int MAX_CHANNELS = 4;

	/**
	 * Static, so it outlives the activity; this class sets it to true on confirm and never sets it
	 * back.
	 */
	public static boolean confirmed = false;

	private DateTimePicker picker;
	private TextView startTimeText;
	private TextView endTimeText;
	private TextView playbackButton;

	/**
	 * Element 0 of TimeRange.getTimes() is the start and element 1 the end. The method is not
	 * private, so other classes in the package can call it.
	 */
	final void updateTimeLabels() {
		startTimeText.setText(TimeRange.formatTime(TimeRange.getTimes()[0]));
		endTimeText.setText(TimeRange.formatTime(TimeRange.getTimes()[1]));
	}

	/**
	 * E.g. with 3 checked channels the label is the playback text followed by "(3)".
	 */
	private void updatePlaybackCount() {
		playbackButton.setText(getString(R.string.kPlayback) + "(" + countSelected() + ")");
	}

	/**
	 * Walks groups and children in display order. Each chosen item gets the list's current size as
	 * its last argument, so the first gets 0, the next 1, and so on.
	 */
	private void saveSelection() {
		ArrayList<PlaybackMemoryChannel> channels = new ArrayList<PlaybackMemoryChannel>();

		for (ChannelGroup group : channelItems) {
			for (ChannelItem item : group.getChildren()) {
				if (item.isSelected()) {
					channels.add(new PlaybackMemoryChannel(item.getChannelNo(), item.getChannelId(),
							item.getChannelName(), item.getStreamType(), item.getWindowIndex(), channels.size()));
				}
			}
		}

		// Only reached after onClick's count check, and it replaces the manager's channel list in
		// one call.
		PlaybackChannelManager.getInstance().setChannels(channels);
	}

	@Override
	protected void loadChannels() {
		// All three lists are emptied before the base class refills them, so each reload starts
		// from empty lists.
		channelItems.clear();
		deviceGroups.clear();
		ezvizGroups.clear();

		super.loadChannels();
		channelAdapter.notifyDataSetChanged();
		updatePlaybackCount();
	}

	@Override
	protected boolean isChannelChecked(ChannelItem item) {
		return ChannelUtils.isInPlaybackMemory(item);
	}

	@Override
	public void onCheckChanged(boolean isGroup, int groupPosition, int checkBoxType) {
		// Child check events are ignored here; taps on single channels go through onChildClick.
		if (!isGroup) {
			return;
		}

		DeviceChannelGroup group = (DeviceChannelGroup) channelItems.get(groupPosition);
		// When checkBoxType is 2, remain is the room left under the cap after other groups' picks;
		// any other value gives 0. E.g. with 1 channel picked elsewhere, remain is 3, so a
		// 5-channel group has its first 3 checked and its last 2 cleared.
		int remain = checkBoxType == 2 ? MAX_CHANNELS - countSelectedExcluding(group) : 0;

		for (ChannelItem item : group.getChildren()) {
			// The post-decrement checks the first remain children in order and clears the rest; a
			// negative remain clears them all.
			item.setSelected(remain-- > 0);
		}

		updatePlaybackCount();
		channelAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		ChannelItem item = channelItems.get(groupPosition).getChildren().get(childPosition);

		// Unchecking is always allowed; checking is refused once the cap is reached.
		if (!item.isSelected() && countSelected() >= MAX_CHANNELS) {
			// The shared message is reused with each "16" in it replaced by "4", this screen's
			// cap.
			ToastUtil.showToast(this, getString(R.string.kSelectTooManyChannels).replaceAll("16", "4"),
					Toast.LENGTH_SHORT);
			return true;
		}

		item.setSelected(!item.isSelected());
		updatePlaybackCount();
		channelAdapter.notifyDataSetChanged();
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v == startTimeText || v == endTimeText) {
			// The picker is told whether the start (true) or the end (false) time is being set
			// before it is shown.
			picker.updateSelection(v == startTimeText);
			picker.setVisibility(View.VISIBLE);
		} else if (v == playbackButton) {
			// Confirming with nothing selected only shows a hint and keeps the screen open.
			if (countSelected() <= 0) {
				ToastUtil.showToast(this, R.string.kSelectAtLeastOneChannel, Toast.LENGTH_SHORT);
				return;
			}

			saveSelection();
			confirmed = true;
			setResult(RESULT_OK);
			finish();
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the shared channel layout, hiding the favourite and right controls and showing
		// the two time fields.
		setContentView(R.layout.channel_activity);
		titleView.setText(R.string.kPlayback);
		rightButton.setVisibility(View.INVISIBLE);
		findViewById(R.id.favorite_add_imageview).setVisibility(View.GONE);

		startTimeText = (TextView) findViewById(R.id.start_time_textview);
		endTimeText = (TextView) findViewById(R.id.end_time_textview);
		startTimeText.setVisibility(View.VISIBLE);
		endTimeText.setVisibility(View.VISIBLE);
		playbackButton = (TextView) findViewById(R.id.start_liveview);
		expandableListView = (ChannelExpandableListView) findViewById(R.id.channel_expandablelistview);
		// The adapter is given the same channelItems list, so each refill shows after
		// notifyDataSetChanged.
		channelAdapter = new ChannelListAdapter(this, channelItems, false);
		channelAdapter.setListener(this);
		expandableListView.setAdapter(channelAdapter);
		picker = new DateTimePicker(this);

		leftButton.setOnClickListener(this);
		findViewById(R.id.right_layout).setOnClickListener(this);
		startTimeText.setOnClickListener(this);
		endTimeText.setOnClickListener(this);
		playbackButton.setOnClickListener(this);
		expandableListView.setOnChildClickListener(this);
		setupRefresh();
		AccountManager.getInstance().addLoginStateListener(stateListener);

		// Channels and time labels are filled only after every view and listener is set, since
		// both write into those views.
		loadChannels();
		updateTimeLabels();
	}
}
