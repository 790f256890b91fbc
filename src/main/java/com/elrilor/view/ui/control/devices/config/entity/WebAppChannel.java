/*
 * Plain holder for one channel: its number, name and enabled flag. A new channel has number -1, an
 * empty name and is enabled until its setters say otherwise.
 */
package com.elrilor.view.ui.control.devices.config.entity;

public class WebAppChannel {
	
	/**
	 * -1 marks a channel whose number has not been set yet.
	 */
	private int mChannelNo = -1;
	private String mName = "";
	private boolean mEnable = true;
	
	public int getChannelNo() {
		return mChannelNo;
	}

	public String getName() {
		return mName;
	}

	public boolean isEnable() {
		return mEnable;
	}


	public void setChannelNo(int channelNo) {
		this.mChannelNo = channelNo;
	}

	public void setEnable(boolean enable) {
		this.mEnable = enable;
	}

	public void setName(String name) {
		this.mName = name;
	}
}
