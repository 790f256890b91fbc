/*
 * Forwards RTSP client callbacks to a PlaybackPlayer2: message 0x100 signals end of stream, and
 * each data callback passes its type, bytes and length; other messages, handles, timestamps, flags
 * and frame rates are ignored.
 */
package com.elrilor.view.business.playback2;

import com.dalsabex.RtspClient.RtspClientCallback;

class RtspPlaybackCallback implements RtspClientCallback {

	final PlaybackPlayer2 player;

	RtspPlaybackCallback(PlaybackPlayer2 player) {
		this.player = player;
	}

	@Override
	public void onMessageCallBack(int handle, int message, int datatype,
			int subdatatype, int datelen) {
		// 0x100: 回放结束
		if (0x100 == message) {
			player.signalEndOfStream();
		}
	}

	@Override
	public void onDataCallBack(int handle, int datatype, byte[] data,
			int datalen, int tStamp, int sFlags, int iFrmRate) {
		player.feedStreamData(datatype, data, datalen);
	}

}
