/*
 * Forwards CAS client callbacks to a PlaybackPlayer2: message 0x100 becomes signalEndOfStream,
 * every data callback goes to feedStreamData, and P2P status and all other messages are ignored.
 */
package com.elrilor.view.business.playback2;

import com.dalsabex.CASClient.CASClientCallback;

class CasPlaybackCallback implements CASClientCallback {

	final PlaybackPlayer2 player;

	CasPlaybackCallback(PlaybackPlayer2 player) {
		this.player = player;
	}

	@Override
	public void onMessageCallBack(int handle, int message, int datatype,
			int subdatatype, int recvd, int lost) {
		// 0x100: 回放结束
		if (0x100 == message) {
			player.signalEndOfStream();
		}
	}

	@Override
	public void onP2PStatus(int handle, int status) {

	}

	@Override
	public void onDataCallBack(int handle, int userData, int datatype, byte[] data, int len) {
		player.feedStreamData(datatype, data, len);
	}

}
