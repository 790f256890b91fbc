/*
 * Second wizard screen: on every resume it checks that the phone is on Wi-Fi and prefills the
 * network name. On Next it requires a non-empty name and hands the name and password to
 * WiFiConfigHolder before opening WiFiPrepareActivity. The name field is cleared first on each
 * resume, so a lost connection leaves it empty and Next only shows the disconnected toast.
 */
package com.elrilor.view.ui.control.devices.wifi;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.hikvision.wifi.configuration.BaseUtil;
import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.util.Logger;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.main.BaseActivity;

public class WiFiInfoActivity extends BaseActivity {

	Button nextButton = null;
	private EditText ssidEdit = null;
	private EditText passwordEdit = null;
	
	private void initTitle() {
		rightButton.setVisibility(View.GONE);
		titleView.setText(R.string.kWiFiInfo);
	}
	
	private void fillSsid(WifiInfo info) {
		// Logs connection details, including a second SSID reading from BaseUtil, before filling
		// the field.
		Logger.info("CustomLog", "CustomLog SSID: " + info.getSSID() +  
				" addr: " + info.getIpAddress() +
				" BSSID: " + info.getBSSID() + 
				" SSID 2: " + BaseUtil.getWifiSSID(this));
		// Android reports a UTF-8 SSID wrapped in double quotes, so "\"Home\"" becomes Home; every
		// quote is removed, including any inside the name.
		String ssid = info.getSSID().replace("\"", "");
		ssidEdit.setText(ssid);
	}
	
	private void initViews() {
		nextButton = (Button) findViewById(R.id.next_button);
		// Starts disabled, and nothing in this class enables it; the field is package-visible, so
		// same-package classes can reach it.
		nextButton.setEnabled(false);
		
		ssidEdit = (EditText) findViewById(R.id.wifi_name_edittext);
		passwordEdit = (EditText) findViewById(R.id.wifi_password_edittext);
	}
	
	private void setListeners() {
		leftButton.setOnClickListener(new InfoBackListener(this));
		ssidEdit.addTextChangedListener(new SsidTextWatcher(this));
		nextButton.setOnClickListener(new InfoNextListener(this));
	}
	
	private void showDisconnected() {
		ToastUtil.showToast(this, R.string.kWiFiDisconnect, Toast.LENGTH_SHORT);
	}

	final void onNextClicked() {
		String ssid = ssidEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		
		// An empty name is treated as no connection and reuses the disconnected toast; the
		// password may be empty.
		if (TextUtils.isEmpty(ssid)) {
			ToastUtil.showToast(this, R.string.kWiFiDisconnect, Toast.LENGTH_SHORT);
		}
		else {
			WiFiConfigHolder.getInstance().setPassword(ssid);
			WiFiConfigHolder.getInstance().setSerialNumber(password);
			
			Intent intent = new Intent(this, WiFiPrepareActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.localdevice_wifi_wifiinfo_activity);
		// Finishing inside onCreate makes Android skip onResume, so its use of the unset views
		// never runs.
		if(!CustomApplication.getInstance().getAppInfo().isMainActivityCreated()) {
			finish();
			return;
		}
		initTitle();
		initViews();
		setListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs on return from later screens, so the name is re-read from the current
		// connection each time and replaces any edit.
		ssidEdit.setText("");
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		if (!wifiManager.isWifiEnabled()) {
			showDisconnected();
		}
		else{
			WifiInfo info = wifiManager.getConnectionInfo();	
			if (info == null) {
				showDisconnected();
			}
			else if (TextUtils.isEmpty(info.getBSSID()) || info.getIpAddress() == 0) {
				showDisconnected();
			}
			else {
				fillSsid(info);
			}
		}
	}
}
