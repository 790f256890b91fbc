/*
 * Toggles the hard-decode flag held on the local config fragment and saves the new value through
 * the settings manager.
 */
package com.elrilor.view.ui.control.config;

import android.view.View;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.business.settings.SettingsManager;
import com.elrilor.view.ui.component.ToastUtil;

class FeatureSwitchClickListener implements View.OnClickListener {

    final LocalConfigFragment fragment;

    FeatureSwitchClickListener(LocalConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.hardDecodeEnabled) {
            fragment.hardDecodeEnabled = false;
        } else {
            // Turning the feature on shows a short notice first, while turning it off shows
            // nothing.
            ToastUtil.showToast(fragment.getRootActivity(), R.string.kNotSupportCaptureAndEnlargeAndFisheye, Toast.LENGTH_SHORT);
            fragment.hardDecodeEnabled = true;
        }
        // The live task is cancelled on every toggle, before the new flag is stored.
        fragment.cancelLiveTask();
        SettingsManager.getInstance().setEnabled(fragment.hardDecodeEnabled);
    }
}
