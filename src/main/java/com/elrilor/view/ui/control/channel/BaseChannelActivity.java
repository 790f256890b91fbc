/*
 * Base screen for channel pickers: it builds an expandable list of channel groups, one per
 * configured local device and, while the account is in the EZVIZ_LOGIN state, one per camera item.
 * loadChannels adds each group to channelItems, which the list shows, and also to deviceGroups or
 * ezvizGroups, which the counting methods walk. Subclasses decide through isChannelChecked whether
 * each channel starts selected. Pull-to-refresh, wired by setupRefresh, runs LoadChannelsTask on
 * the thread pool, and DataLoadCallback then reloads the groups, notifies channelAdapter and ends
 * the refresh.
 */
package com.elrilor.view.ui.control.channel;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.business.search.EzvizLoginState;
import com.elrilor.view.business.search.LoginStateListener;
import com.elrilor.view.common.ItemSource;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.items.ItemManager;
import com.elrilor.view.entity.CameraInfo;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.ChannelDetail;
import com.elrilor.view.ui.component.ChannelExpandableListView;
import com.elrilor.view.ui.control.main.BaseActivity;
import com.elrilor.view.ui.control.main.FragmentNavigator;
import com.elrilor.view.ui.control.playback.PlaybackChannelListActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChannelActivity extends BaseActivity {

	protected ChannelListAdapter channelAdapter = null;
	/**
	 * Holds every group in display order, local devices first and Ezviz cameras after;
	 * deviceGroups and ezvizGroups hold the same objects split by source.
	 */
	public List<ChannelGroup> channelItems = new ArrayList<ChannelGroup>();
	public ChannelExpandableListView expandableListView;
	protected ArrayList<DeviceChannelGroup> deviceGroups = new ArrayList<DeviceChannelGroup>();
	protected ArrayList<DeviceChannelGroup> ezvizGroups = new ArrayList<DeviceChannelGroup>();
	protected LoginStateListener stateListener;
	
	/**
	 * Created with Handler's no-argument constructor during construction, so messages are handled
	 * on the thread that built the activity.
	 */
	Handler refreshHandler = new RefreshHandler(this);

	/**
	 * Counts selected channels in every group except those matching the given one: same device id
	 * for a local group, same serial number for an Ezviz group. For example, local A with 2
	 * selected, local B with 1 and Ezviz C with 3 gives 4 when excluding A; any other group type
	 * gives 0.
	 */
	protected int countSelectedExcluding(DeviceChannelGroup group) {
		int count = 0;

		if (group.getType() == ItemSource.DEVICE_LOCAL) {
			for (DeviceChannelGroup deviceGroup : deviceGroups) {
				if (deviceGroup.getDeviceId() != group.getDeviceId()) {
					for (ChannelItem item : deviceGroup.getChildren()) {
						if (item.isSelected()) {
							count += 1;
						}
					}
				}
			}

			for (DeviceChannelGroup ezvizGroup : ezvizGroups) {
				for (ChannelItem item : ezvizGroup.getChildren()) {
					if (item.isSelected()) {
						count += 1;
					}
				}
			}
		} else if (group.getType() == ItemSource.DEVICE_EZVIZ) {
			for (DeviceChannelGroup ezvizGroup : ezvizGroups) {
				// equals is called on each stored group's serial, so these serials must not be
				// null.
				if (ezvizGroup.getSerialNumber()
						.equals(group.getSerialNumber())) {
					continue;
				}

				for (ChannelItem item : ezvizGroup.getChildren()) {
					if (item.isSelected()) {
						count += 1;
					}
				}
			}

			for (DeviceChannelGroup deviceGroup : deviceGroups) {
				for (ChannelItem item : deviceGroup.getChildren()) {
					if (item.isSelected()) {
						count += 1;
					}
				}
			}
		}

		return count;
	}

	/**
	 * Called once per channel while groups are built, to set its starting selection.
	 */
	protected abstract boolean isChannelChecked(ChannelItem item);
	
	protected void setupRefresh() {
		expandableListView.setOnRefreshCallback(new RefreshCallback(this));
	}
	
	protected DeviceChannelGroup createEzvizGroup(CameraInfo info) {
		ArrayList<ChannelItem> items = new ArrayList<>();

		for (ChannelDetail item : info.getSubItems()) {
			// Passes -1 where the local path passes the channel's group index.
			NetworkChannel channel = new NetworkChannel(info.getSubtitle(),
					info.getId(), -1, item.getChannelNo(), item.getDescription(),
					info.isEnabled());

			channel.setSelected(isChannelChecked(channel));
			items.add(channel);
		}

		return new DeviceChannelGroup(info.getTitle(), info.getSubtitle(),
				info.getId(), info.getSortOrder(), items, ItemSource.DEVICE_EZVIZ,
				info.isEnabled());
	}

	protected DeviceChannelGroup createLocalGroup(DeviceConfig device, int defaultStreamType) {
		ArrayList<ChannelItem> items = new ArrayList<>();

		for (com.elrilor.view.entity.channel.LocalChannel item : device.getPrimaryItems()) {
			// loadChannels passes 2 only for PlaybackChannelListActivity, so only the playback
			// list drops channels with group index 3; ChannelListActivity passes 1 and keeps them
			// all.
			if (3 == item.getGroupIndex() && 2 == defaultStreamType) {
				continue;
			}

			LocalChannel channel = new LocalChannel(device.getSubtitle(),
					device.getId(), item.getGroupIndex(), item.getChannelNo(),
					item.getDescription(), device.isEnabled());

			channel.setSelected(isChannelChecked(channel));
			items.add(channel);
		}

		return new DeviceChannelGroup(device.getTitle(), device.getSubtitle(),
				device.getId(), device.getSortOrder(), items,
				ItemSource.DEVICE_LOCAL, device.isEnabled());
	}

	protected void loadChannels() {
		DeviceChannelGroup model;
		
		for (DeviceConfig device : DeviceManager.getInstance().getDevices()) {
			// Devices with no primary items get no group, so the list never shows an empty local
			// device.
			if (device.getPrimaryItemCount() <= 0) {
				continue;
			}
			
			model = null;
			
			// The stream type argument depends on which concrete screen is loading.
			if (this instanceof ChannelListActivity) {
				model = createLocalGroup(device, 1);
			} else if (this instanceof PlaybackChannelListActivity) {
				model = createLocalGroup(device, 2);
			} 
			
			channelItems.add(model);
			deviceGroups.add(model);
		}

		// Camera groups are added only while the account reports EZVIZ_LOGIN; otherwise the list
		// holds local devices alone.
		if (EzvizLoginState.EZVIZ_LOGIN == AccountManager.getInstance().getLoginState()) {
			for (CameraInfo camera : ItemManager.getInstance().copyItems()) {
				if (camera.getSubItemCount() <= 0) {
					continue;
				}

				model = createEzvizGroup(camera);

				channelItems.add(model);
				ezvizGroups.add(model);
			}
		}
	}
	
	protected void loadDataAsync() {
		// 总数据加载
		new LoadChannelsTask(new DataLoadCallback(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Total of selected channels across both sources, the same walk as countSelectedExcluding with
	 * nothing excluded.
	 */
	protected int countSelected() {
		int count = 0;
		
		for (DeviceChannelGroup group : deviceGroups) {
			for (ChannelItem item : group.getChildren()) {
				if (item.isSelected()) {
					count += 1;
				}
			}
		}
		
		for (DeviceChannelGroup group : ezvizGroups) {
			for (ChannelItem item : group.getChildren()) {
				if (item.isSelected()) {
					count += 1;
				}
			}
		}
		
		return count;
	}
	
	@Override
	public void finish() {
		// In landscape the shared mask layout is hidden before the screen closes.
		if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
			FragmentNavigator.maskLayout.setVisibility(View.GONE);
		}
		
		// Unregistered so the account manager no longer calls into this closed screen.
		AccountManager.getInstance().removeLoginStateListener(stateListener);
		super.finish();
		
		// overridePendingTransition must follow super.finish to replace the exit animation: slide
		// left in landscape, right in portrait.
		if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
			overridePendingTransition(0, R.anim.push_left_out);
		} else {
			overridePendingTransition(0, R.anim.push_right_out);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so that finish can remove this same instance.
		stateListener = new ChannelLoginStateListener(this);
	}
}
