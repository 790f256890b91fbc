/*
 * Third wizard screen, with no input: Back finishes it and Next opens WiFiConfigActivity, which
 * begins connecting as soon as it is created. Like the other wizard screens, it finishes at once
 * without setting up views when the main activity has not been created.
 */
package com.elrilor.view.ui.control.devices.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.ui.control.main.BaseActivity;

public class WiFiPrepareActivity extends BaseActivity {

	private Button nextButton = null;
	
	private void initTitle() {
		titleView.setText(R.string.kPrepare);
		rightButton.setVisibility(View.GONE);
	}
	
	private void initViews() {
		nextButton = (Button) findViewById(R.id.next_button);
	}
	
	private void setListeners() {
		leftButton.setOnClickListener(new PrepareBackListener(this));
		nextButton.setOnClickListener(new PrepareNextListener(this));
	}
	
	final void gotoConfig() {
		Intent intent = new Intent(this, WiFiConfigActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.localdevice_wifi_prepare_activity);
		if(!CustomApplication.getInstance().getAppInfo().isMainActivityCreated()) {
			finish();
			return;
		}
		initTitle();
		initViews();
		setListeners();
	}
}
