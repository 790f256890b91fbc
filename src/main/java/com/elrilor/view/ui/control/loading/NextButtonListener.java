/*
 * Handles the guide's skip button. It clears the first-launch and version-changed flags so that
 * LoadingTask stops routing to the guide. When the guide was opened from loading, it repeats
 * LoadingTask's routing: the root screen, the country chooser, or a RuntimeException for an
 * unexpected server. When the guide was opened elsewhere, it just closes it.
 */
package com.elrilor.view.ui.control.loading;

import android.view.View;

import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.business.cloud.CloudAddressService;
import com.elrilor.view.common.Defaults;

class NextButtonListener implements View.OnClickListener {
	final NewFeatureActivity activity;

	NextButtonListener(NewFeatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		CustomApplication.getInstance().getAppInfo().setFirstLaunch(false);
		CustomApplication.getInstance().getAppInfo().setVersionChanged(false);
		if (activity.fromLoading) {
			if (CloudAddressService.getInstance().hasCountry()) {
				LoadingNavigator.getInstance().finishLoading(activity, activity.fromNotification);
			} else {
				// This mirrors the switch in LoadingTask.onPostExecute, so a new server kind needs
				// a case in both places.
				switch (Defaults.defaultServer) {
				case HIK_ONLINE_DDNS:
					activity.openSelectCountry(activity.fromNotification);
					break;
				case NO_DDNS:
					LoadingNavigator.getInstance().finishLoading(activity, activity.fromNotification);
					break;
				default:
					throw new RuntimeException("选择国家流程不正确");
				}
			}
		} else {
			activity.finish();
		}
	}
}
