/*
 * Runs the final Wi-Fi setup step by starting the one-step configurator and a 60-second countdown
 * together, then waiting for a device whose serial matches the one entered earlier. The end of the
 * countdown is the single exit. stopConnect, called on a match, a failed start, cancel or back,
 * only stops the count. onConnectFinished then stops the configurator and either opens
 * LocalDeviceInfoActivity with the found device or shows the try-again frame. The cancelled flag
 * suppresses that result when the user leaves.
 */
package com.elrilor.view.ui.control.devices.wifi;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.business.device.OneStepWifiConfigurator;
import com.elrilor.view.business.search.DeviceEntry;
import com.elrilor.view.business.search.ResultListenerHolder;
import com.elrilor.view.common.DdnsType;
import com.elrilor.view.util.TaskExecutor;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.ui.control.devices.LocalDeviceInfoActivity;
import com.elrilor.view.ui.control.main.BaseActivity;

public class WiFiConfigActivity extends BaseActivity {

	/**
	 * Package-visible so ConnectCountdownTask can write the seconds left into it.
	 */
	TextView numberIndicator = null;
	
	private Button tryAgainButton = null;
	private ImageView connectingImage = null;
	private ImageView connectFailImage = null;
	private LinearLayout connectFrame = null;
	private LinearLayout tryAgainFrame = null;
	
	private View.OnClickListener cancelListener = null;
	private View.OnClickListener tryAgainListener = null;
	/**
	 * Package-visible so ConnectRunnable can register it once the configurator has started.
	 */
	ResultListenerHolder deviceCallback = null;
	
	/**
	 * Null until onDeviceFound accepts an entry; onConnectFinished uses null versus non-null to
	 * choose failure or success.
	 */
	private DeviceConfig device = null;
	private ConnectCountdownTask connectTask = null;
	/**
	 * Once true, onConnectFinished skips both outcomes; nothing in this class sets it back to
	 * false.
	 */
	boolean cancelled = false;

	/**
	 * Created in onCreate on the UI thread, so runnables posted to it from worker threads run
	 * there.
	 */
	Handler handler = null;
	
	private void initHandler() {
		handler = new Handler();
	}
	
	final void onDeviceFound(DeviceEntry entry) {
		// An entry matches only if its serial is non-empty and contains the value held as SSID,
		// which the serial screen stored; for example, a serial "ABC123XYZ" matches a held "123".
		if (entry != null && !TextUtils.isEmpty(entry.serial) && 
				entry.serial.contains(WiFiConfigHolder.getInstance().getSsid())) {
			device = new DeviceConfig();
			device.setAccessMode(DdnsType.IP_DOMAIN);
			device.setId(0);
			device.setServerHost(entry.name);
			device.setServerPort(entry.index);
			device.setSubtitle(entry.serial);
			// Stopping the countdown here moves the screen on: onConnectFinished follows within
			// about a second and finds device set.
			stopConnect();
		}
	}
	
	private void setListeners() {
		cancelListener = new ConfigCancelListener(this);
		tryAgainListener = new ConfigRetryListener(this);
		deviceCallback = new DeviceFoundCallback(this);
		
		leftButton.setOnClickListener(cancelListener);
		tryAgainButton.setOnClickListener(tryAgainListener);
	}

	private void initViews() {
		titleView.setText(R.string.kWifiAddConfig);
		rightButton.setVisibility(View.GONE);
		
		numberIndicator = (TextView) findViewById(R.id.number_indicator);
		numberIndicator.setText(String.valueOf(60));
		
		connectingImage = (ImageView) findViewById(R.id.connecting_image);
		connectFailImage = (ImageView) findViewById(R.id.connect_fail_image);
		connectFrame = (LinearLayout) findViewById(R.id.connect_frame);
		tryAgainFrame = (LinearLayout) findViewById(R.id.tryagain_frame);
		tryAgainButton = (Button) findViewById(R.id.try_again);
	}
	
	final void startConnect() {
		connectFailImage.setVisibility(View.INVISIBLE);
		connectingImage.setVisibility(View.VISIBLE);
		tryAgainFrame.setVisibility(View.INVISIBLE);
		connectFrame.setVisibility(View.VISIBLE); 
		numberIndicator.setText(String.valueOf(60));
		
	    ((AnimationDrawable)connectingImage.getBackground()).start();
	    // Clears any earlier listener and countdown before the new attempt; device is reset
	    // afterwards so a stale match cannot count as success.
	    stopConnect();
	    device = null;
	    // The configurator start runs as a TaskExecutor task, separate from the countdown on
	    // AsyncTask's thread pool.
	    TaskExecutor.getInstance().submitSingle(new ConnectRunnable(this));
	    connectTask = new ConnectCountdownTask(this);
	    connectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	final void stopConnect() {
	    // Dropping the listener first stops further matches from arriving while the count winds
	    // down.
	    OneStepWifiConfigurator.getInstance().setListener(null);
	    if (connectTask != null) {
	    	// This only ends the loop; the task still calls onConnectFinished afterwards.
	    	connectTask.stopCountdown();
	    	connectTask = null;
	    }
	}
	
	final void onConnectFinished() {
		// The configurator is stopped every time a countdown ends, whether or not a device was
		// found.
		TaskExecutor.getInstance().submitSingle(new ConfigStopRunnable(this));
		if (!this.cancelled) {
			if (device == null) {
				connectFailImage.setVisibility(View.VISIBLE);
				connectingImage.setVisibility(View.INVISIBLE);
				tryAgainFrame.setVisibility(View.VISIBLE);
				connectFrame.setVisibility(View.INVISIBLE);
			}
			else {
				LocalDeviceInfoActivity.setCurrentDevice(device);
				
				Intent intent = new Intent();
				// These extras are read by LocalDeviceInfoActivity; the device itself is passed
				// through its static setCurrentDevice rather than the intent.
				intent.putExtra("device_action_key", 0);
				intent.putExtra("from_wifi_config_key", true);
				intent.setClass(WiFiConfigActivity.this, LocalDeviceInfoActivity.class);
				startActivity(intent);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.localdevice_wifi_config_activity);
		// Finishing before the views are set up leaves every field null; Android then goes
		// straight to onDestroy, whose stopConnect copes with a null connectTask.
		if(!CustomApplication.getInstance().getAppInfo().isMainActivityCreated()) {
			finish();
			return;
		}
		initHandler();
		initViews();
		setListeners();
		startConnect();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving without cancel or back still marks the attempt cancelled, so the pending
		// onConnectFinished does nothing.
		if (!cancelled) {
			cancelled = true;
			stopConnect();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is handled like Cancel, and the default key handling still runs after it.
                cancelled = true;
                stopConnect();
                break;
            default:
                break;
        }
        
        return super.onKeyDown(keyCode, event);
	}
}
