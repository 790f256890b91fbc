/*
 * Per-device worker for LoadChannelsTask. It logs the device in and refreshes it, schedules a
 * logout on success, then lowers pendingCount under task.lock and marks the task finished at zero.
 */
package com.elrilor.view.ui.control.channel;

import com.elrilor.view.business.device.LocalDeviceBusiness;
import com.elrilor.view.entity.DeviceConfig;

class ChannelLoadThread extends Thread{
	final LoadChannelsTask task;
	private DeviceConfig channel;
	
	public ChannelLoadThread(LoadChannelsTask task, DeviceConfig channel) {
		super();
		this.task = task;
		this.channel = channel;
	}

	@Override
	public void run(){
		if (channel.getAudioPort() >= 0) {
			// Waits while getAudioPort() is non-negative. The loop breaks when times reaches 100,
			// before sleeping, so there are at most 99 sleeps of 100 ms, about 9.9 s.
			int times = 0;
			do {
				times++;
				if (times >= 100) {
					break;
				}
				try {
					sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} while (channel.getAudioPort() >= 0);
		}
		
		if(LocalDeviceBusiness.getInstance().loginAndRefresh(channel)){
			LocalDeviceBusiness.getInstance().scheduleLogout(channel);
		}

		synchronized (task.lock) {
			task.pendingCount--;
			if (task.pendingCount <= 0) {
				task.finished = true;
			}
		}
	}
}
