/*
 * Screen listing every device from DeviceManager, each with an alarm push switch. onCreate sets
 * the layout, then initViews styles the title bar and finds the list, loadDevices attaches an
 * AlarmSettingAdapter, and bindListeners makes the left button finish the activity.
 */
package com.elrilor.view.ui.control.alarm;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elrilor.view.R;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.ui.control.main.BaseActivity;

import java.util.ArrayList;

public class AlarmSettingActivity extends BaseActivity {
    private ListView listView;
    private AlarmSettingAdapter adapter;

    private void initViews(){
        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.INVISIBLE);
        titleView.setText(R.string.kAlarmPushSet);
        listView = (ListView)this.findViewById(R.id.alarm_setting_list);
    }

    private void loadDevices(){
        ArrayList<DeviceConfig> devices = DeviceManager.getInstance().getDevices();
        // The device list is passed to the adapter as DeviceManager returns it.
        adapter = new AlarmSettingAdapter(this, devices);
        listView.setAdapter(adapter);
    }

    private void bindListeners(){
        leftButton.setOnClickListener(new FinishClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews; otherwise its findViewById would not find the
        // list.
        this.setContentView(R.layout.alarm_setting_layout);
        initViews();
        loadDevices();
        bindListeners();
    }
}
