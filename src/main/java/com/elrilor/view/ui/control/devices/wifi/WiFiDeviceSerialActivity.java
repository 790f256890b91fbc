/*
 * First wizard screen: it collects a device serial by typing or by QR scan, checks it with
 * OneStepWifiConfigurator.isValidSerial, stores it in WiFiConfigHolder and opens WiFiInfoActivity.
 * Button clicks go through small same-package listener classes that call back into the
 * package-visible methods here.
 */
package com.elrilor.view.ui.control.devices.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.business.device.OneStepWifiConfigurator;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.devices.qrcode.CaptureActivity;
import com.elrilor.view.ui.control.main.BaseActivity;

public class WiFiDeviceSerialActivity extends BaseActivity {

	private EditText serialEdit = null;
	/**
	 * Starts disabled in initViews, and nothing in this class enables it; the field is
	 * package-visible, so same-package classes can reach it.
	 */
	Button nextButton = null;
	private String serial = null;
	private Button scanButton = null;
	
	private void initTitle() {
		titleView.setText(R.string.kSerialNumber);
		rightButton.setVisibility(View.GONE);
	}
	
	private void initViews() {
		serialEdit = (EditText) findViewById(R.id.device_serail_edittext);
		nextButton = (Button) findViewById(R.id.next_button);
		nextButton.setEnabled(false);
		scanButton = (Button) findViewById(R.id.goto_scan_button);
	}
	
	private void setListeners() {
		leftButton.setOnClickListener(new SerialBackListener(this));
		serialEdit.addTextChangedListener(new SerialTextWatcher(this));
		nextButton.setOnClickListener(new SerialNextListener(this));
		scanButton.setOnClickListener(new SerialScanListener(this));
	}
	
	final void openScanner() {
		
		Intent intent = new Intent(this, CaptureActivity.class);
		intent.putExtra("scan_device_qrcode_type", "local_device");
		// Request code 1 is not checked when the result arrives.
		startActivityForResult(intent, 1);
	}
	
	final void onNextClicked() {
		serial = serialEdit.getText().toString();
		// An invalid serial only shows a toast and keeps the screen; nothing is stored.
		if (!OneStepWifiConfigurator.getInstance().isValidSerial(serial)) {
			ToastUtil.showToast(this, R.string.kSerialNoInvalid, Toast.LENGTH_SHORT);
		}
		else {
			// Stored in the ssid slot; WiFiConfigActivity later accepts found devices whose serial
			// contains this value.
			WiFiConfigHolder.getInstance().setSsid(serial);
			gotoWifiInfo();
		}
	}

	private void gotoWifiInfo() {
		Intent intent = new Intent(this, WiFiInfoActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned intent, whatever the result code, replaces the typed text with its
		// scanned-code extra; a null intent leaves the text unchanged.
		if (data != null) {
			this.serialEdit.setText(data.getStringExtra("two_dimension_code_key"));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.localdevice_wifi_deviceserial_activity);
		// Finishing here skips initTitle and the rest, so no views or listeners are set up.
		if(!CustomApplication.getInstance().getAppInfo().isMainActivityCreated()) {
			finish();
			return;
		}
		initTitle();
		initViews();
		setListeners();
	}
}
