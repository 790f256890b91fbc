/*
 * Tap on a device's alarm switch: the icon flips at once based on the device's current stream
 * index, then SwitchTask does the add or remove in the background.
 */
package com.elrilor.view.ui.control.alarm;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.elrilor.view.R;
import com.elrilor.view.entity.DeviceConfig;

class SwitchClickListener implements View.OnClickListener{
    final AlarmSettingAdapter adapter;
    final DeviceConfig device;
    final ImageView switchIcon;

    SwitchClickListener(AlarmSettingAdapter adapter, DeviceConfig device, ImageView switchIcon){
        this.adapter = adapter;
        this.device = device;
        this.switchIcon = switchIcon;
    }

    @Override
    public void onClick(View v) {
        if(device.getStreamIndex() == 0){
            switchIcon.setImageResource(R.mipmap.switch_on_btn);
        }else{
            switchIcon.setImageResource(R.mipmap.switch_off_btn);
        }
        // THREAD_POOL_EXECUTOR lets these tasks run in parallel instead of queuing on AsyncTask's
        // serial default.
        new SwitchTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
