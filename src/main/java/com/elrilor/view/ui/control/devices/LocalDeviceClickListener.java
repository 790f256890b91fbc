/*
 * Routes clicks on LocalDeviceInfoActivity by comparing the clicked view with the activity's
 * fields. The left button goes back and the right button sets the device action from the current
 * mode. The registration row opens the type popup, start live either activates the device or saves
 * channels, and the more icon opens its popup.
 */
package com.elrilor.view.ui.control.devices;

import android.content.Intent;
import android.view.View;

import com.elrilor.view.common.DdnsType;

class LocalDeviceClickListener implements View.OnClickListener {
    final LocalDeviceInfoActivity activity;

    LocalDeviceClickListener(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == activity.leftButton) {
            activity.hideKeyboard(view);
            activity.handleBack();
        } else if (view == activity.rightButton) {
            // Mode 1 maps to action 3 and mode 0 to action 2; any other mode leaves the action as
            // it was.
            if (activity.mode == 1) {
                activity.deviceAction = 3;
                activity.refreshByAction();
            } else if (activity.mode == 0) {
                activity.deviceAction = 2;
                activity.refreshByAction();
            }
        } else if (view == activity.regTypeLayout) {
            activity.hideKeyboard(activity.regTypeText);
            // The popup is preselected with the type whose title matches the row's current text.
            String title = activity.regTypeText.getText().toString();
            DdnsType type = activity.findRegType(title);
            activity.showRegTypePopup(type);
        } else if (view == activity.startLiveButton) {
            // A play index of 0 opens activation with request code 1, as ActivateDialogHelper
            // does; any other index saves the channels.
            if (LocalDeviceInfoActivity.currentDevice.getPlayIndex() == 0) {
                Intent intent = new Intent();
                intent.setClass(activity, ActivateDeviceActivity.class);
                activity.startActivityForResult(intent, 1);
            } else {
                activity.saveChannels();
            }
        } else if (view == activity.moreImage) {
            activity.showMorePopup();
        }
    }
}
