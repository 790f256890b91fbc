/*
 * Adapts CAS client callbacks to a LiveViewPlayer. Message and P2P status events are ignored. Each
 * data callback is logged with its type and passed to the player's onStreamData, which also clears
 * the player's retry count.
 */
package com.elrilor.view.business.playback2;

import com.dalsabex.CASClient.CASClientCallback;
import com.elrilor.view.business.util.Logger;

class CasDataCallback implements CASClientCallback {

	final LiveViewPlayer liveView;

	CasDataCallback(LiveViewPlayer liveView) {
		this.liveView = liveView;
	}

	@Override
	public void onMessageCallBack(int handle, int message, int datatype,
			int subdatatype, int recvd, int lost) {
	}

	@Override
	public void onP2PStatus(int handle, int status) {

	}

	@Override
	public void onDataCallBack(int handle, int userData, int datatype, byte[] data, int len) {
		Logger.info("LiveViewPCEZVIZ",
				"LiveViewPCEZVIZ cas datatype: " + datatype);
		liveView.onStreamData(datatype, data, len);
	}

}
