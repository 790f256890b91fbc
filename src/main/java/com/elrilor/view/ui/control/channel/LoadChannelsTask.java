/*
 * Starts one ChannelLoadThread per device from the data-layer DeviceManager. If the account is in
 * EZVIZ_LOGIN state it also refreshes the cas DeviceManager's list. It then polls finished until
 * the threads are done and calls the callback. finished, pendingCount and lock are shared with the
 * threads.
 */
package com.elrilor.view.ui.control.channel;

import android.os.AsyncTask;

import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.business.cas.DeviceManager;
import com.elrilor.view.business.search.EzvizLoginState;
import com.elrilor.view.entity.DeviceConfig;

public class LoadChannelsTask extends AsyncTask<Object, Object, Object> {
	boolean finished = false;
	int pendingCount = 0;
	Object lock = new Object();
	private LoadCallback callback = null;
	
	public LoadChannelsTask(LoadCallback callback) {
		this.callback = callback;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		if (com.elrilor.view.data.device.DeviceManager.getInstance().getDevices().size() <= 0) {
			finished = true;
		} else {
			// pendingCount is set before any thread starts, because each thread decrements it when
			// done.
			pendingCount = com.elrilor.view.data.device.DeviceManager.getInstance().getDevices().size();
			
			for (DeviceConfig channel : com.elrilor.view.data.device.DeviceManager.getInstance().getDevices()) {
				new ChannelLoadThread(this,channel).start();
			}
		}
		
		if (EzvizLoginState.EZVIZ_LOGIN == AccountManager.getInstance().getLoginState()) {
			DeviceManager.getInstance().refreshDevices(false, AccountManager.getInstance().getUserInfo().getIndexCode());
		}
		// 等待所有设备线程结束
		while(!finished){
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		if(this.callback != null){
			callback.onFinished();
		}
	}

}
