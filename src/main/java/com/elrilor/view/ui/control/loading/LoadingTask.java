/*
 * Runs start-up work off the main thread, then picks the next screen. doInBackground configures
 * LocalDeviceBusiness for the enabled modes and starts IP polling. When a DDNS server is
 * configured it also loads cloud addresses and may start DDNS polling. It can auto-login and wait
 * for that, and it pads the whole run to at least two seconds. onPostExecute runs on the main
 * thread and sends the activity to the guide, the country chooser or LoadingNavigator, passing the
 * activity's fromNotification flag.
 */
package com.elrilor.view.ui.control.loading;

import android.os.AsyncTask;

import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.app.prefs.DeviceKeys;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.business.cloud.CloudAddressService;
import com.elrilor.view.business.cloudmessage.xmpp.XMPPIntentService;
import com.elrilor.view.business.device.LocalDeviceBusiness;
import com.elrilor.view.business.search.EzvizLoginState;
import com.elrilor.view.common.Defaults;
import com.elrilor.view.common.DdnsServer;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.ui.control.ezviz.BaseLoginTask;

class LoadingTask extends AsyncTask<Object, Object, Object> {

	final LoadingActivity activity;

	LoadingTask(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		long startTime = System.currentTimeMillis();
		boolean isEzviz = CustomApplication.getInstance().getAppInfo().isEzvizEnabled();
		boolean isP2P = CustomApplication.getInstance().getAppInfo().isP2PEnabled();
		int lanMode = CustomApplication.getInstance().getAppInfo().getLanMode();
		// Either mode stores the default DDNS type's code as the last registration mode.
		if (isEzviz || isP2P) {
			DeviceKeys.getInstance().setLastRegMode(Defaults.defaultDdnsType.getCode());
		}
		LocalDeviceBusiness.getInstance().onStateChanged(isEzviz, isP2P, lanMode);
		// custom ddns
		if (Defaults.defaultServer == DdnsServer.CUSTOM_DDNS) {
			CloudAddressService.getInstance().setDdnsServer(Defaults.defaultServer.getAddress());
		}

		LocalDeviceBusiness.getInstance().startIpPolling();

		if (Defaults.defaultServer != DdnsServer.NO_DDNS) {
			CloudAddressService.getInstance().loadAddresses();
			// DDNS polling starts only once a country is known.
			if (CloudAddressService.getInstance().hasCountry()) {
				LocalDeviceBusiness.getInstance().startDdnsPolling();
			}
			// The XMPP service is started only for country value 248 when registered devices
			// exist.
			if (SettingsStore.getInstance().getCountryValue() == 248 && DeviceManager.getInstance().hasRegisteredDevices()) {
				CustomApplication.getInstance().startService(XMPPIntentService.createIntent());
			}
		}

		if (SettingsStore.getInstance().isAccountAutoLogin()) {
			// The login runs as a separate task. This thread then checks every 500 ms until the
			// login state reaches EZVIZ_LOGIN or 10000 ms have passed since startTime. For
			// example, a login that finishes at 1.3 s is noticed at the next check, at about 1.5
			// s. Time spent on the earlier steps counts against the 10 s.
			new BaseLoginTask(activity, SettingsStore.getInstance().getAccountUsername(), SettingsStore.getInstance().getAccountPassword(),
				"", "", SettingsStore.getInstance().isChinaServer()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			for (long elapsedTime = System.currentTimeMillis() - startTime;
					EzvizLoginState.EZVIZ_LOGIN != AccountManager.getInstance().getLoginState() && elapsedTime < 10000; elapsedTime = System.currentTimeMillis() - startTime) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		// Pads the run to at least 2000 ms. For example, 600 ms of work leads to a further sleep
		// of 1400 ms.
		long elapseTime = System.currentTimeMillis() - startTime;
		if (elapseTime < 2000) {
			try {
				Thread.sleep(2000 - elapseTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		// A first launch or a version change shows the guide instead. NextButtonListener then
		// repeats the routing below.
		if (CustomApplication.getInstance().getAppInfo().isFirstLaunch()
				|| CustomApplication.getInstance().getAppInfo().isVersionChanged()) {
			activity.openNewFeature(activity.fromNotification);
			return;
		}
		boolean isEzviz = CustomApplication.getInstance().getAppInfo().isEzvizEnabled();
		boolean isP2P = CustomApplication.getInstance().getAppInfo().isP2PEnabled();
		// A known country goes straight to the root screen. Otherwise HIK_ONLINE_DDNS opens
		// country selection, NO_DDNS proceeds, and any other server throws a RuntimeException.
		if (CloudAddressService.getInstance().hasCountry()) {
			LoadingNavigator.getInstance().finishLoading(activity, activity.fromNotification);
		} else {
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
	}
}
