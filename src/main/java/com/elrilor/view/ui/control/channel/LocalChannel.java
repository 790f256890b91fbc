/*
 * ChannelItem subclass that passes 0 as the first constructor argument and forwards the other
 * values unchanged.
 */
package com.elrilor.view.ui.control.channel;

/**
 * 本地工程模式通道条目视图
 */
public class LocalChannel extends ChannelItem {

	public LocalChannel(String id, long deviceId, int channelNo, int streamType, String name,
			boolean isOnline) {
		super(0, id, deviceId, channelNo, streamType, name, isOnline);
	}

}
