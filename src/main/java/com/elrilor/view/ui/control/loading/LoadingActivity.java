/*
 * Start-up screen that decides in onCreate how to enter the app. If the app is already marked
 * started, only notification launches go on to LoadingNavigator and any other launch closes. If a
 * password is required, the dialog is shown and onResult waits for it. Otherwise LoadingTask runs
 * on the thread pool and the app is marked started. LoadingTask later calls openNewFeature,
 * openSelectCountry or LoadingNavigator, and each of these finishes this activity. Back is
 * swallowed during loading.
 */
package com.elrilor.view.ui.control.loading;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.app.ConnectivityHelper;
import com.elrilor.view.business.cloudmessage.CloudMessageParser;
import com.elrilor.view.ui.component.PermissionActivity;
import com.elrilor.view.ui.control.loading.country.SelectCountryActivity;

/**
 * Loading activity.
 * Initialize all businesses.
 * Start router activity.
 */
public class LoadingActivity extends PermissionActivity {

	/**
	 * Package-private so LoadingTask can pass it on in onPostExecute.
	 */
	boolean fromNotification = false;

	/**
	 * Returns false when the intent is null or has no is_from_notification extra.
	 */
	private boolean parseFromNotification(Intent intent) {
		boolean fromNotification = false;
		if (intent != null) {
			fromNotification = intent.getBooleanExtra("is_from_notification", false);
		}
		return fromNotification;
	}

	final void openNewFeature(boolean fromNotification) {
		Intent intent = new Intent();
		intent.setClass(this, NewFeatureActivity.class);
		intent.putExtra("IS_FROM_LOADING_ACTIVITY", true);
		intent.putExtra("is_from_notification", fromNotification);
		startActivity(intent);
		finish();
	}

	final void openSelectCountry(boolean fromNotification) {
		Intent intent = new Intent();
		intent.setClass(this, SelectCountryActivity.class);
		intent.putExtra("is_from_notification", fromNotification);
		startActivity(intent);
		finish();
	}

	@Override
	public void onResult(boolean agreed) {
		if (agreed) {
			// Agreeing runs the same background start-up as an unprotected launch. Refusing does
			// nothing.
			new LoadingTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			CustomApplication.getInstance().getAppInfo().setStarted(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);

		// notification
		fromNotification = parseFromNotification(getIntent());

		// A task flag found by ConnectivityHelper overrides the notification origin, so such a
		// launch is treated as a normal one.
		if (ConnectivityHelper.getInstance().hasTaskFlag(getIntent())) {
			fromNotification = false;
		}

		if (fromNotification) {
			CloudMessageParser.getInstance().markNotificationRead(getIntent());
		}

		// start app
		if (CustomApplication.getInstance().getAppInfo().isStarted()) {

			if (fromNotification) {
				// from notification
				LoadingNavigator.getInstance().finishLoading(this, fromNotification);
			} else {
				// An already-started app opened from outside a notification prints a stack trace
				// and closes this screen without navigating anywhere.
				try {
					throw new Exception("ERROR: LOADING FROM OTHER APPLICATION OR HOME SHELL!");
				} catch (Exception e) {
					e.printStackTrace();
					finish();
				}
			}

		} else if (CustomApplication.getInstance().getAppInfo().isPasswordProtected()) {
			passwordDialog.show();
		} else {
			new LoadingTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			CustomApplication.getInstance().getAppInfo().setStarted(true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key so the loading screen cannot be dismissed.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
