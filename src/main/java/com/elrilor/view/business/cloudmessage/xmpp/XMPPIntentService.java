/*
 * Android service that owns push while it is alive. onCreate queues a StartServiceTask on
 * TaskExecutor, so startPush runs on a background task, and makes the service foreground.
 * onDestroy calls stopPush, then leaves the foreground. Both calls go through the
 * PushServerOperator singleton, whose start and stop each spawn their own thread.
 */
package com.elrilor.view.business.cloudmessage.xmpp;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.util.TaskExecutor;

/**
 * XMPP消息推送的专用服务
 **/
public class XMPPIntentService extends Service {

	private static final String TAG = "XMPPIntentService";

	/**
	 * 构建一个启动此服务的Intent
	 */
	public static Intent createIntent() {
		Intent intent = new Intent();
		intent.setAction("com.elrilor.view.business.cloudmessage.xmpp.XMPPIntentService");
		// Android needs service intents to name a package or component. setPackage keeps this
		// action resolving to this app's own service.
		intent.setPackage(CustomApplication.getInstance().getPackageName());
		return intent;
	}


	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "XMPPIntentService  onCreate");
		// Start the connection to the XMPP push service on a background task.
		TaskExecutor.getInstance().submitFixed(new StartServiceTask(this));
		// 设置为前台的Service
		startForeground(1, new Notification());
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "XMPPIntentService  onDestroy");
		// Stop the connection to the XMPP push service.
		stopPushService();
		// 取消为前台的Service
		stopForeground(true);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service can be started but not bound.
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "XMPPIntentService  onStartCommand");
		// Passes 0 instead of the received flags and returns the base Service result unchanged.
		return super.onStartCommand(intent, 0, startId);
	}

	/**
	 * 开启连接服务
	 */
	public void startPushService() {
		Log.i(TAG, "XMPPIntentService  开启服务");
		PushServerOperator.getInstance().startPush();
	}

	/**
	 * 停止连接服务
	 */
	public void stopPushService() {
		Log.i(TAG, "XMPPIntentService  关闭服务");
		PushServerOperator.getInstance().stopPush();
	}
}
