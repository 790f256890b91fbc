/*
 * Remote control screen for the current device. It reuses the base activity's title bar, shows a
 * back button, hides the right button and titles itself with the current device's title.
 */
package com.elrilor.view.ui.control.devices.remotecontrol;

import android.os.Bundle;
import android.view.View;

import com.elrilor.view.R;
import com.elrilor.view.ui.control.devices.LocalDeviceInfoActivity;
import com.elrilor.view.ui.control.main.BaseActivity;

/**
 * 远程控制：已登录验证的当前设备
 */
public class RemoteControlActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		leftButton.setBackgroundResource(R.drawable.back_selector);
		leftButton.setOnClickListener(this);
		rightButton.setVisibility(View.INVISIBLE);
		titleView.setText(LocalDeviceInfoActivity.getCurrentDevice().getTitle());
	}

	@Override
	public void onClick(View v) {
		// In this class only the left button registers this listener, so any click here means
		// back.
		finish();
	}
}
