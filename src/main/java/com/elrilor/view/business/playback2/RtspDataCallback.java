/*
 * Adapts RTSP client callbacks to a LiveViewPlayer. Message events are ignored; each data callback
 * is logged by type and forwarded to onStreamData, dropping the timestamp, flags and frame rate.
 */
package com.elrilor.view.business.playback2;

import com.dalsabex.RtspClient.RtspClientCallback;
import com.elrilor.view.business.util.Logger;

class RtspDataCallback implements RtspClientCallback {

	final LiveViewPlayer liveView;
	
	RtspDataCallback(LiveViewPlayer liveView) {
		this.liveView = liveView;
	}
	
	@Override
	public void onMessageCallBack(int handle, int message, int datatype,
			int subdatatype, int datelen) {
	}

	@Override
	public void onDataCallBack(int handle, int datatype, byte[] data,
			int datalen, int tStamp, int sFlags, int iFrmRate) {
		Logger.info("LiveViewPCEZVIZ",
				"LiveViewPCEZVIZ rtsp datatype: " + datatype);
		liveView.onStreamData(datatype, data, datalen);
	}
	
}
