/*
 * Passes each playback data callback from the network SDK to PlaybackPlayer.feedStreamData,
 * writing the handle, data type and size to the SD-card log both before and after the call.
 */
package com.elrilor.view.business.playback2;

import com.hikvision.netsdk.PlaybackCallBack;
import com.elrilor.view.util.SdCardLogWriter;

class PlaybackDataCallback implements PlaybackCallBack {

	final PlaybackPlayer player;
	
	PlaybackDataCallback(PlaybackPlayer player) {
		this.player = player;
	}
	
	@Override
	public void fPlayDataCallBack(int iPlayHandle, int iDataType, byte[] data, int iDataSize) {
		SdCardLogWriter.getInstance().writeLine("++++ SDK回调： iPlayHandle: " + iPlayHandle
				+ "     iDataType: " + iDataType + "     iDataSize: " + iDataSize);
		player.feedStreamData(iDataType, data, iDataSize);

		SdCardLogWriter.getInstance().writeLine("---- SDK回调： iPlayHandle: " + iPlayHandle
				+ "     iDataType: " + iDataType + "     iDataSize: " + iDataSize);
	}
	
}
