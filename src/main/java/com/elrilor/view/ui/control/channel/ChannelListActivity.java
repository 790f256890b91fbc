/*
 * Shows the channel picker: user-defined favorites first, then the device groups the base class
 * loads. In the normal mode the user ticks up to 32 channels, which are saved as memory channels
 * before live view starts. When the intent carries a window index, tapping one channel returns it
 * to the caller instead. The list `channelItems`, the mirror list `favoriteChannels` and the
 * selection snapshot `memoryChannels` are shared state, and every selection change runs in the
 * order sync, saveSelection, updateLiveViewCount, notifyDataSetChanged.
 */
package com.elrilor.view.ui.control.channel;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.business.search.EzvizLoginState;
import com.elrilor.view.util.Logger;
import com.elrilor.view.common.ItemSource;
import com.elrilor.view.channelcache.MemoryChannelManager;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.groups.GroupManager;
import com.elrilor.view.items.ItemManager;
import com.elrilor.view.entity.CameraInfo;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.Group;
import com.elrilor.view.entity.Item;
import com.elrilor.view.entity.MemoryChannel;
import com.elrilor.view.ui.component.ChannelExpandableListView;
import com.elrilor.view.ui.component.CustomDialog;
import com.elrilor.view.ui.component.CustomDialogBuilder;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.channel.model.ChannelFolder;
import com.elrilor.view.ui.control.channel.model.ChannelMedia;
import com.elrilor.view.ui.control.main.FragmentNavigator;

import java.util.ArrayList;

public class ChannelListActivity extends BaseChannelActivity implements
		View.OnClickListener, CheckChangeListener {
	private View mainLayout;// 主窗体
	private View rightLayout;// 空白区域
	private RelativeLayout liveViewLayout;
	private ImageView favoriteAddButton;// 添加收藏
	private TextView liveViewButton;// 开启预览按钮
	/**
	 * Mirrors the favorite folders that sit at the head of channelItems, so its size is also the
	 * index where the next favorite is inserted.
	 */
	private ArrayList<ChannelFolder> favoriteChannels = new ArrayList<ChannelFolder>();
	/**
	 * Snapshot of the current selection: seeded from MemoryChannelManager in onCreate, rebuilt by
	 * saveSelection and read by isChannelChecked while folders are built.
	 */
	private ArrayList<MemoryChannel> memoryChannels = new ArrayList<MemoryChannel>();
	CustomDialog errorDialog;
	/**
	 * Remembers the folder passed to confirmDeleteFavorite while its confirmation dialog is open.
	 */
	private ChannelFolder currentFavorite;
	/**
	 * -1 means no group is recorded as expanded; deleteFavorite resets it and saveFavorite sets
	 * it.
	 */
	int expandedGroupIndex = -1;
	/**
	 * Taken from the intent extra "selected_window_index"; any value above -1 switches on window
	 * mode and is copied into the channel returned to the caller.
	 */
	private int selectedWindowIndex = -1;
	boolean isWindowMode = false;
	
	/**
	 * Turns a stored Group into a folder model by resolving each Item to a live device and
	 * channel, and returns null when none resolve, so callers skip the favorite entirely.
	 */
	private ChannelFolder buildFavorite(Group favorite) {
		ArrayList<ChannelItem> favoriteItems = new ArrayList<ChannelItem>();
		com.elrilor.view.entity.channel.ChannelBase channelInfo;
		com.elrilor.view.entity.ChannelBase deviceInfo;
		
		for (Item item : favorite.getItems()) {
			deviceInfo = null;
			channelInfo = null;
			
			// Type 0 entries are looked up in DeviceManager by getTimestamp, then by index and
			// channel. Type 1 entries resolve only while the account state is EZVIZ_LOGIN, so they
			// vanish from favorites after logout.
			if (item.getType() == 0) {
				deviceInfo = DeviceManager.getInstance().getDevice(item.getTimestamp());
				channelInfo = deviceInfo == null ? null : ((DeviceConfig)deviceInfo).findItem(item.getIndex(), item.getChannel());
			} else if (EzvizLoginState.EZVIZ_LOGIN == AccountManager.getInstance().getLoginState() && (item.getType() == 1)) {
				deviceInfo = ItemManager.getInstance().findItem(item.getLabel());
				channelInfo = deviceInfo == null ? null : ((CameraInfo)deviceInfo).findSubItem(item.getChannel());
			}
			
			// Items whose device or channel no longer resolves are skipped, so a favorite can list
			// fewer channels than it stores.
			if (deviceInfo == null || channelInfo == null) {
				continue;
			}

			ChannelMedia channel = new ChannelMedia(item.getType(),
					item.getLabel(), item.getId(), item.getTimestamp(),
					item.getIndex(), item.getChannel(),
					deviceInfo.getTitle(), channelInfo.getDescription(), deviceInfo.isEnabled());
			
			// The tick state comes from memoryChannels, so a favorite shows the current selection
			// as soon as it is built.
			channel.setSelected(isChannelChecked(channel));
			favoriteItems.add(channel);
		}
		
		ChannelFolder model = null;
		
		// For example, a favorite whose three items all point at removed devices ends with an
		// empty list and yields null.
		if (favoriteItems.size() > 0) {
			model = new ChannelFolder(favorite.getId(), favorite.getName(), favoriteItems, ItemSource.FAVORITE);
		}
		
		return model;
	}

	/**
	 * Hands one channel back with result code 444 under the extra "selected_channel" and closes
	 * the screen.
	 */
	private void returnChannel(MemoryChannel info) {
		Intent intent = new Intent();
		intent.putExtra("selected_channel", info);
		setResult(444, intent);
		finish();
	}
	
	void confirmDeleteFavorite(ChannelFolder favorite) {
		currentFavorite = favorite;
		CustomDialog deleteFavoriteDialog = createDeleteDialog(currentFavorite);
		deleteFavoriteDialog.show();
	}

	/**
	 * Used in window mode: reads the tapped child and returns it as a MemoryChannel whose target
	 * window is selectedWindowIndex.
	 */
	final void startLiveViewFromChannel(int groupPosition, int childPosition) {
		ChannelItem item = null;
		ChannelGroup group = channelItems.get(groupPosition);
		
		if (group.getType() == ItemSource.FAVORITE) {
			item = ((ChannelFolder)group).getChildren().get(childPosition);
		} else if (group.getType() == ItemSource.DEVICE_LOCAL || group.getType() == ItemSource.DEVICE_EZVIZ) {
			item = channelItems.get(groupPosition).getChildren().get(childPosition);
		}

		returnChannel(new MemoryChannel(item.getChannelNo(),
				item.getChannelId(), item.getChannelName(),
				item.getStreamType(), item.getWindowIndex(),
				selectedWindowIndex));
	}
	
	/**
	 * Removes the group from GroupManager by its id, then from both in-memory lists. Every group
	 * is collapsed afterwards because positions after the removed folder shift down by one.
	 */
	final void deleteFavorite(ChannelFolder favoriteModel) {
		GroupManager.getInstance().deleteGroup(favoriteModel.getChannelId());
		channelItems.remove(favoriteModel);
		favoriteChannels.remove(favoriteModel);
		
		channelAdapter.notifyDataSetChanged();
		
		for (int index = 0; index < channelItems.size(); ++index) {
			expandableListView.collapseGroup(index);
		}
		
		expandedGroupIndex = -1;
	}
	
	/**
	 * Position 0 or 1 clears every selected child, and position 2 selects children from the top
	 * until the 32-channel limit is reached. Each changed child is synced to matching channels in
	 * other groups, and the selection is refreshed in memory only.
	 */
	private void applyFavoriteSelection(ChannelFolder model, int position) {
		switch (position) {
		case 0:
		case 1:
			for (ChannelItem item : model.getChildren()) {
				if (item.isSelected()) {
					item.setSelected(false);
					syncSameChannels(item, channelItems);
				}
			}
			
			saveSelection(false);
			updateLiveViewCount();
			channelAdapter.notifyDataSetChanged();
			break;
		case 2:
			// The count here includes this folder's own selected children. For example, with 28
			// selected and a 6-channel folder, remain is 4, so only the first four children are
			// ticked.
			int remainSelection = 32 - this.countSelected();
			int totalItemCount = model.getChildCount();
			int count = remainSelection > totalItemCount ? totalItemCount : remainSelection;
			ChannelItem item = null;
			
			for (int index = 0; index < count; ++index) {
				item = model.getChildren().get(index);
				item.setSelected(true);
				syncSameChannels(item, channelItems);
			}
			
			saveSelection(false);
			updateLiveViewCount();
			channelAdapter.notifyDataSetChanged();
			break;
		}
	}
	
	/**
	 * Same as applyFavoriteSelection for a device group, except that the quota ignores channels
	 * already selected inside this group.
	 */
	private void applyGroupSelection(DeviceChannelGroup model, int position) {
		switch (position) {
		case 0:
		case 1:
			for (ChannelItem item : model.getChildren()) {
				if (item.isSelected()) {
					item.setSelected(false);
					syncSameChannels(item, channelItems);
				}
			}
			
			saveSelection(false);
			updateLiveViewCount();
			channelAdapter.notifyDataSetChanged();
			break;
		case 2:
			// For example, with 30 selected of which 3 are in this 8-channel group, 32 − 27 = 5,
			// so the first five children end up selected.
			int remainSelection = 32 - this.countSelectedExcluding(model);
			int totalItemCount = model.getChildCount();
			int count = remainSelection > totalItemCount ? totalItemCount : remainSelection;
			ChannelItem item = null;
			
			for (int index = 0; index < count; ++index) {
				item = model.getChildren().get(index);
				item.setSelected(true);
				syncSameChannels(item, channelItems);
			}
			
			saveSelection(false);
			updateLiveViewCount();
			channelAdapter.notifyDataSetChanged();
			break;
		}
	}
	
	private void syncSameChannels(ChannelItem item, java.util.List<ChannelGroup> groups) {
		ChannelUtils.syncSameChannels(item, groups);
	}
	
	/**
	 * Builds a new Group from every selected channel in the given groups, stores it through
	 * GroupManager, then rebuilds its folder with buildFavorite so it is listed only if its
	 * channels resolve.
	 */
	void saveFavorite(String name, ArrayList<DeviceChannelGroup> deviceGroups) {
		Group favorite = new Group(name, -1L);
		favorite.getItems().clear();
		
		com.elrilor.view.entity.ChannelBase deviceInfo;
		com.elrilor.view.entity.channel.ChannelBase channelInfo;
		ChannelItem item;
		
		for (DeviceChannelGroup group : deviceGroups) {
			for (ChannelItem model : group.getChildren()) {
				if (model.isSelected()) {
					item = model;
					deviceInfo = null;
					channelInfo = null;
					
					// Port 0 channels are resolved through DeviceManager by device id, and port 1
					// channels through ItemManager by serial number.
					if (group.getPort() == 0) {
						deviceInfo = DeviceManager.getInstance().getDevice(group.getDeviceId());
						channelInfo = ((DeviceConfig)deviceInfo).findItem(item.getStreamType(), item.getWindowIndex());
					} else if (group.getPort() == 1) {
						deviceInfo = ItemManager.getInstance().findItem(group.getSerialNumber());
						channelInfo = ((CameraInfo)deviceInfo).findSubItem(item.getWindowIndex());
					}
					
					favorite.addItem(new Item(-1L, deviceInfo.getSubtitle(), 
							deviceInfo.getSortOrder(), deviceInfo.getId(), channelInfo.getGroupIndex(), channelInfo.getChannelNo()));
				}
			}
		}
		
		GroupManager.getInstance().addGroup(favorite);
		ChannelFolder favoriteModel = buildFavorite(favorite);
		
		if (favoriteModel != null) {
			// Inserting at favoriteChannels.size() places the new folder right after the existing
			// favorites and before the device groups.
			channelItems.add(favoriteChannels.size(), favoriteModel);
			favoriteChannels.add(favoriteModel);
		}
		
		channelAdapter.notifyDataSetChanged();
		
		// Expands only the group at favoriteChannels.size() - 1 and collapses the rest. For
		// example, with two existing favorites the new one lands at index 2 and is the one opened.
		for (int groupPosition = 0; groupPosition < channelItems.size(); ++groupPosition) {
			if (groupPosition == favoriteChannels.size() - 1) {
				expandableListView.expandGroup(groupPosition);
				expandedGroupIndex = groupPosition;
			} else {
				expandableListView.collapseGroup(groupPosition);
			}
		}
	}
	
	/**
	 * Flips one child's selection and returns false without changing anything when it would become
	 * the 33rd selected channel.
	 */
	boolean toggleChannel(int groupPosition, int childPosition) {
		ChannelItem item = channelItems.get(groupPosition).getChildren().get(childPosition);
		int selectedCount = countSelected();

		if (selectedCount >= 32 && !item.isSelected()) {
			// The shared resource message has its "16" replaced with "32" so the toast shows the
			// limit enforced here.
			ToastUtil.showToast(ChannelListActivity.this,
				getResources().getString(R.string.kSelectTooManyChannels).replaceAll("16", "32"),
				Toast.LENGTH_SHORT);
			
			return false;
		}

		if (item.isSelected()) {
			onCheckChanged(false, groupPosition, 0);
		} else {
			onCheckChanged(false, groupPosition, 2);
		}

		// After the flip the same channel in other groups is synced, and the selection is
		// refreshed in memory only, so nothing is persisted until live view starts.
		item.setSelected(!item.isSelected());
		syncSameChannels(item, channelItems);
		saveSelection(false);
		updateLiveViewCount();
		channelAdapter.notifyDataSetChanged();
		return true;
	}
	
	/**
	 * Builds a confirmation dialog whose confirm button passes this folder to
	 * DeleteFavoriteClickListener.
	 */
	private CustomDialog createDeleteDialog(final ChannelFolder favoriteModel) {
		CustomDialogBuilder builder = new CustomDialogBuilder(
				ChannelListActivity.this);
		builder.setTitle(R.string.kPrompt);
		builder.setMessage(getResources().getString(R.string.kConformDelete)
				+ "?");
		builder.setPositiveButton(R.string.kConfirm,
				new DeleteFavoriteClickListener(this, favoriteModel));
		builder.setNegativeButton(R.string.kCancel,
				new NoopClickListener(this));

		return builder.create();
	}

	/**
	 * Prepares the "favorites full" prompt and stores it in errorDialog; onCreate calls this only
	 * outside window mode.
	 */
	private void showFavoriteFullDialog() {
		// 群组已满的提示
		String message = getResources()
				.getString(R.string.kErrorFavoriteNumFull);
		CustomDialogBuilder builder = new CustomDialogBuilder(
				ChannelListActivity.this);
		builder.setTitle(R.string.kPrompt);
		builder.setMessage(message);
		
		builder.setPositiveButton(R.string.kConfirm, new ShowDialogClickListener(this));

		errorDialog = builder.create();
	}

	/**
	 * Builds the favorite-name prompt for onCreateDialog(0). The confirm listener reads the name
	 * from the EditText and the cancel listener clears it.
	 */
	private CustomDialog createFavoriteNameDialog() {
		LayoutInflater inflater = LayoutInflater
				.from(ChannelListActivity.this);
		View view = inflater.inflate(R.layout.channel_favorite_inputedit, null);
		final EditText nameInput = (EditText) view
				.findViewById(R.id.channel_favorite_nameedit);

		CustomDialogBuilder builder = new CustomDialogBuilder(
				ChannelListActivity.this);
		builder.setTitle(R.string.kFavoriteName);
		builder.setCustomView(view);

		builder.setPositiveButton(R.string.kConfirm,
				new SaveFavoriteClickListener(this, nameInput));
		builder.setNegativeButton(R.string.kCancel,
				new ClearTextClickListener(this, nameInput));

		return builder.create();
	}
	
	/**
	 * Clears every list, then adds favorites before calling the superclass, so favorites occupy
	 * the first positions and favoriteChannels matches that prefix.
	 */
	@Override
	protected void loadChannels() {
		channelItems.clear();
		deviceGroups.clear();
		ezvizGroups.clear();
		favoriteChannels.clear();

		for (Group favorite : GroupManager.getInstance().getGroups()) {
			ChannelFolder model = buildFavorite(favorite);

			if (model != null) {
				channelItems.add(model);
				favoriteChannels.add(model);
			}
		}
		
		super.loadChannels();
		channelAdapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds memoryChannels from ticked channels, local groups first and then Ezviz groups,
	 * numbering target windows in that order. For example, two local channels and one Ezviz
	 * channel get windows 0, 1 and 2.
	 */
	protected void saveSelection(boolean saveToFile) {
		ArrayList<MemoryChannel> selectedList = new ArrayList<>();
		int windowIndex = 0;

		for (DeviceChannelGroup group : deviceGroups) {
			for (ChannelItem item : group.getChildren()) {
				LocalChannel localChannel = (LocalChannel) item;

				if (!localChannel.isSelected()) {
					continue;
				}

				// Local entries are type 0 with no serial, while Ezviz entries are type 1 and
				// carry the group's serial number.
				selectedList.add(new MemoryChannel(0, localChannel.getChannelId(),
					null, localChannel.getStreamType(), localChannel.getWindowIndex(),
					windowIndex));
				
				windowIndex += 1;
			}
		}

		for (DeviceChannelGroup ezvizGroup : ezvizGroups) {
			for (ChannelItem item : ezvizGroup.getChildren()) {
				NetworkChannel channel = (NetworkChannel) item;

				if (!channel.isSelected()) {
					continue;
				}

				selectedList.add(new MemoryChannel(1, channel.getChannelId(),
					ezvizGroup.getSerialNumber(), channel.getStreamType(),
					channel.getWindowIndex(), windowIndex));
				windowIndex += 1;
			}
		}

		memoryChannels.clear();
		memoryChannels.addAll(selectedList);

		// Persisting replaces the stored list only when asked and when at least one channel is
		// selected, so an empty selection leaves the stored list as it was.
		if (selectedList.size() > 0 && saveToFile) {
			MemoryChannelManager.getInstance().clearChannels();
			MemoryChannelManager.getInstance().replaceChannels(selectedList);
		}
	}

	/**
	 * Handles the group-level check box. Unchecked events are ignored, and a group with nothing
	 * ticked cannot be selected once 32 channels are already chosen.
	 */
	@Override
	public void onCheckChanged(boolean checked, int groupPosition,	int childPosition) {
		if (!checked) {
			return;
		}
		
		ChannelGroup group = channelItems.get(groupPosition);
		// 已选择通道数量
		int selectedCount = countSelected();

		if (!group.hasCheckedChild() && selectedCount >= 32) {
			ToastUtil.showToast(ChannelListActivity.this,
					getResources().getString(R.string.kSelectTooManyChannels).replaceAll("16", "32"),
					Toast.LENGTH_SHORT);

			return;
		}
		
		// This case only warns: selection continues and the apply methods cut it to the remaining
		// quota. For example, with 30 selected and an unticked 5-channel group, a toast appears
		// and two channels are added.
		if (!group.hasCheckedChild() && (selectedCount + group.getChildCount()) > 32) {
			ToastUtil.showToast(ChannelListActivity.this,
					getResources().getString(R.string.kSelectTooManyChannels).replaceAll("16", "32"),
					Toast.LENGTH_SHORT);
		}
		
		if (group instanceof ChannelFolder) {
			applyFavoriteSelection((ChannelFolder)group, childPosition);
		} else if (group instanceof DeviceChannelGroup) {
			applyGroupSelection((DeviceChannelGroup)group, childPosition);
		}
	}

	/**
	 * A channel counts as checked when ChannelUtils finds it in the current memoryChannels
	 * snapshot.
	 */
	@Override
	protected boolean isChannelChecked(ChannelItem item) {
		return ChannelUtils.isInMemoryList(item, memoryChannels);
	}
	
	/**
	 * Sets the button label to the kStartLiveView text followed by the selected count in
	 * parentheses, e.g. "(5)".
	 */
	public void updateLiveViewCount() {
		StringBuffer sb = new StringBuffer();
		sb.append(getResources().getString(R.string.kStartLiveView))
				.append("(").append(this.countSelected()).append(")");

		liveViewButton.setText(sb.toString());
	}

	@Override
	public void onBackPressed() {
		// Result 0 signals the caller that nothing was chosen, the same as the left title button.
		setResult(0);
		finish();
	}

	/**
	 * Starting live view needs at least one selected channel, persists the selection and returns
	 * 222. Adding a favorite needs fewer than 32 stored groups and at least one selected channel,
	 * then opens dialog 0 through onCreateDialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_liveview: /* 直播 */
			liveViewButton.setPressed(true);
			int selectedCount = countSelected();
			
			if (selectedCount <= 0) {
				ToastUtil.showToast(this, R.string.kSelectAtLeastOneChannel, Toast.LENGTH_SHORT);
				return;
			}
			
			saveSelection(true);
			setResult(222, new Intent());
			finish();
			break;
		case R.id.favorite_add_imageview: /* 添加群组 */
			int favtoriteCount = GroupManager.getInstance().getGroups().size();
			
			if (favtoriteCount >= 32) {
				ToastUtil.showToast(this, getResources().getString(R.string.kErrorFavoriteNumFull), Toast.LENGTH_SHORT);
				return;
			}
			
			selectedCount = countSelected();
			
			if (selectedCount <= 0) {
				ToastUtil.showToast(this, R.string.kSelectAtLeastOneChannel, Toast.LENGTH_SHORT);
				return;
			}
			
			showDialog(0);
			break;
		case R.id.base_left_button: /* 返回按钮 */
			setResult(0);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * In landscape the panel width is set to the screen's height in pixels, the window goes
	 * fullscreen, the shared mask in FragmentNavigator is shown and the title bar is hidden;
	 * portrait undoes each of these.
	 */
	private void updateLayout() {		
		LayoutParams layoutParams = mainLayout.getLayoutParams();
		
		if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
			layoutParams.width = getResources().getDisplayMetrics().heightPixels;
			layoutParams.height = LayoutParams.MATCH_PARENT;
			
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,	
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
			FragmentNavigator.maskLayout.setBackgroundColor(getResources().getColor(R.color.mask_bg));
			FragmentNavigator.maskLayout.setVisibility(View.VISIBLE);
			
			titleBar.setVisibility(View.GONE);
		} else {
			layoutParams.width = LayoutParams.MATCH_PARENT;
			layoutParams.height = LayoutParams.MATCH_PARENT;
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			titleBar.setVisibility(View.VISIBLE);
			FragmentNavigator.maskLayout.setVisibility(View.GONE);
		}
		
		mainLayout.setLayoutParams(layoutParams);
		
		// Window mode hides the live-view bar. Otherwise a footer view is added and the favorite
		// and live-view buttons are wired to this activity.
		if (isWindowMode) {
			titleView.setText(R.string.kSelectChannel);
			liveViewLayout = (RelativeLayout) findViewById(R.id.start_liveview_layout);
			liveViewLayout.setVisibility(View.GONE);
		} else {
			View view = LayoutInflater.from(this).inflate(R.layout.channel_list_booter_view, null, false);
			
			expandableListView.addFooterView(view);
			titleView.setText(R.string.kListChannel);
			
			favoriteAddButton.setOnClickListener(this);
			liveViewButton.setOnClickListener(this);
		}
	}
	
	/**
	 * The adapter must be attached before loadChannels, because loadChannels ends by notifying it.
	 */
	private void initViews() {
		rightButton.setVisibility(View.INVISIBLE);
		expandableListView = (ChannelExpandableListView) findViewById(R.id.channel_expandablelistview);
		favoriteAddButton = (ImageView) findViewById(R.id.favorite_add_imageview);
		liveViewButton = (TextView) findViewById(R.id.start_liveview);
		mainLayout = findViewById(R.id.main_layout);
		rightLayout = findViewById(R.id.right_layout);
		leftButton.setOnClickListener(this);
		
		// The adapter shares the channelItems list itself, so changes made here show after
		// notifyDataSetChanged.
		channelAdapter = new ChannelListAdapter(this, channelItems, isWindowMode);
		channelAdapter.setListener(this);
		expandableListView.setAdapter(channelAdapter);
		
		loadChannels();
		
		if (!isWindowMode) {
			updateLiveViewCount();
		}
	}
	
	/**
	 * Must run after initViews, since it attaches listeners to the views that method looks up.
	 */
	private void bindListeners() {
		super.setupRefresh();
		AccountManager.getInstance().addLoginStateListener(stateListener);
		rightLayout.setOnClickListener(new CancelClickListener(this));
		expandableListView.setOnGroupClickListener(new GroupClickListener(this));
		expandableListView.setOnChildClickListener(new ChildClickListener(this));
		expandableListView.setOnItemLongClickListener(new ItemLongClickListener(this));
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The layout is recomputed before the superclass handles the change, using the landscape
		// state reported by the application's status helper.
		this.updateLayout();
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * The order matters: read the mode, load the stored selection, build the list, size the
	 * layout, then attach listeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel_activity);
		selectedWindowIndex = getIntent().getIntExtra("selected_window_index", -1);
		
		if (selectedWindowIndex > -1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			isWindowMode = true;
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			this.showFavoriteFullDialog();
		}
		
		// Seeded before initViews so that favorites built during loadChannels already show the
		// stored selection as checked.
		memoryChannels.addAll(MemoryChannelManager.getInstance().getChannels());
		initViews();
		updateLayout();
		bindListeners();
		
		Logger.info("CustomLog", "CustomLog ChannelListActivity onCreate");
	}

	/**
	 * Only id 0, the favorite-name prompt, is supported; any other id yields no dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			return createFavoriteNameDialog();
		default:
			return null;
		}
	}
}
