/*
 * One click listener shared by the capture screen's buttons; it tells them apart by comparing the
 * clicked view with the activity's fields. The left button closes the screen, the right button
 * opens the EZVIZ add-device screen and closes this one, and the mask button hides the help mask.
 */
package com.elrilor.view.ui.control.devices.qrcode;

import android.view.View;

import com.elrilor.view.ui.control.ezviz.EZVIZAddDeviceActivity;

class CaptureClickListener implements View.OnClickListener {
    final CaptureActivity activity;
    CaptureClickListener(CaptureActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(view == activity.leftButton){
            activity.finish();
        }else if(view == activity.rightButton){			//right button will redirect to add EZVIZ device
            activity.launchAndFinish(activity, EZVIZAddDeviceActivity.class);
        }else if(view == activity.knowButton){
            activity.maskLayout.setVisibility(View.GONE);
        }
    }
}
