/*
 * Lists devices for the SADP screens and opens the info screen for a tapped one. On creation it
 * shows a wait indicator and submits a DiscoveryRunnable to TaskExecutor. A RefreshCallback later
 * posts a RefreshRunnable to handler, which hides the indicator and reloads the list from
 * FavoriteStore. Selection passes the device to SADPDeviceInfoActivity through its static setter.
 * Destruction submits a StopFindRunnable and clears the SadpDeviceBusiness listener.
 */
package com.elrilor.view.ui.control.devices.sadp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.business.sadp.SadpDeviceBusiness;
import com.elrilor.view.business.search.CompletionCallback;
import com.elrilor.view.favorites.FavoriteStore;
import com.elrilor.view.manager.api.FavoriteRepository;
import com.elrilor.view.entity.ChannelConfig;
import com.elrilor.view.ui.control.main.BaseActivity;
import com.elrilor.view.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class SADPDeviceListActivity extends BaseActivity {

	private ListView deviceListView;
	private DeviceListAdapter adapter;
	CompletionCallback callback;
	LinearLayout waitProgressBar;
	private LinearLayout backgroundLayout;
	/**
	 * The adapter is built over this same list, so it is changed only in place, followed by
	 * notifyDataSetChanged.
	 */
	final List<ChannelConfig> devices = new ArrayList<ChannelConfig>();
	/**
	 * This handler is created with the activity on the main thread, so runnables posted to it from
	 * the completion callback touch views on that thread.
	 */
	Handler handler = new Handler();

	private void bindViews() {
		deviceListView = (ListView) this.findViewById(R.id.sadp_device_listview);
		adapter = new DeviceListAdapter(this, devices);
		deviceListView.setAdapter(adapter);
		
		rightButton.setVisibility(View.GONE);
		titleView.setText(this.getResources().getString(R.string.kOnlineDevice));
		
		waitProgressBar = (LinearLayout) this.findViewById(R.id.sadp_device_wait_progress_bar);
		
		backgroundLayout = (LinearLayout) this.findViewById(R.id.sadp_device_background);
	}
	
	final void openDeviceInfo(ChannelConfig device) {
		SADPDeviceInfoActivity.setCurrentDevice(device);
		Intent intent = new Intent();
		intent.putExtra("device_action_key", 1);
    	intent.setClass(this, SADPDeviceInfoActivity.class);
    	startActivity(intent);
	}

	/**
	 * Replaces the list contents with the store's current items, then toggles the empty background
	 * to match.
	 */
	final void loadDevices() {
		FavoriteRepository favoriteStore = FavoriteStore.getInstance();
		devices.clear();
		List<ChannelConfig> items = favoriteStore.getItems();
		devices.addAll(items);
		adapter.notifyDataSetChanged();
		updateEmptyView();
	}

	/**
	 * The empty background is hidden while discovery runs, so only the wait indicator shows.
	 */
	private void startDiscovery() {
		waitProgressBar.setVisibility(View.VISIBLE);
		backgroundLayout.setVisibility(View.GONE);
		TaskExecutor.getInstance().submitSingle(new DiscoveryRunnable(this));
	}

	private void bindListeners() {
		leftButton.setOnClickListener(new ListFinishListener(this));
		deviceListView.setOnItemClickListener(new DeviceItemClickListener(this));
		callback = new RefreshCallback(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sadp_device_list_activity);

		bindViews();
		bindListeners();
		CustomApplication app = CustomApplication.getInstance();
		// Views and listeners are bound before this check. If the main activity hasn't been
		// created, the screen closes without starting discovery.
		if(!app.getAppInfo().isMainActivityCreated()){
			this.finish();
			return;
		}
		startDiscovery();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This also runs when onCreate finished early, so the stop task and the listener reset
		// happen even if discovery never started.
		TaskExecutor.getInstance().submitSingle(new StopFindRunnable(this));
		SadpDeviceBusiness.getInstance().setListener(null);
	}
	
	/**
	 * The background layout serves as the empty-list view. It is shown only when there are no
	 * devices.
	 */
	final void updateEmptyView(){
		if(devices != null && devices.size()>0){
			backgroundLayout.setVisibility(View.GONE);
		}else{
			backgroundLayout.setVisibility(View.VISIBLE);
		}
	}
}
