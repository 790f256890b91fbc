/*
 * ChannelItem subclass that passes 1 as the first constructor argument and forwards the other
 * values unchanged.
 */
package com.elrilor.view.ui.control.channel;

/**
 * 网络通道条目视图
 */
public class NetworkChannel extends ChannelItem { // 网络IPC
	public NetworkChannel(String id, long deviceId, int channelNo, int streamType, String name,
			boolean isOnline) {
		super(1, id, deviceId, channelNo, streamType, name, isOnline);
	}
}
