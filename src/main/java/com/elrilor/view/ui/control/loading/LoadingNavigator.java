/*
 * Lazily created singleton that completes start-up. finishLoading filters channels, applies the
 * activity screen layout, then opens RootActivity and finishes the calling activity. getInstance
 * is synchronized, so concurrent first calls create only one instance.
 */
package com.elrilor.view.ui.control.loading;

import android.app.Activity;
import android.content.Intent;

import com.elrilor.view.business.channel.ChannelFilter;
import com.elrilor.view.common.Defaults;
import com.elrilor.view.common.DdnsServer;
import com.elrilor.view.ui.control.helper.ScreenLayout;
import com.elrilor.view.ui.control.main.BaseFragment;
import com.elrilor.view.ui.control.main.RootActivity;

public class LoadingNavigator {

	private static LoadingNavigator instance = null;

	private LoadingNavigator() {
		super();
	}

	public static synchronized LoadingNavigator getInstance() {
		if (null == instance) {
			instance = new LoadingNavigator();
		}
		return instance;
	}

	private void startRootActivity(Activity activity, boolean fromNotification) {
		Intent intent = new Intent();
		intent.setClass(activity, RootActivity.class);
		// A notification launch asks RootActivity for NO_FRAGMENT, and any other launch asks for
		// FRAGMENT_LIVEVIEW.
		if (fromNotification) {
			intent.putExtra("switch_to_fragment", BaseFragment.NO_FRAGMENT);
		} else {
			intent.putExtra("switch_to_fragment", BaseFragment.FRAGMENT_LIVEVIEW);
		}
		activity.startActivity(intent);
		activity.finish();
	}

	public void finishLoading(Activity activity, boolean fromNotification) {
		ChannelFilter.getInstance().filterChannels();

		if (Defaults.defaultServer != DdnsServer.NO_DDNS) {}

		ScreenLayout.applyActivityLayout(activity, false);

		startRootActivity(activity, fromNotification);
	}

}
