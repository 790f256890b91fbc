/*
 * Ends recorded playback when the SDK reports a matching exception; the session is captured once
 * at construction.
 */
package com.elrilor.view.business.playback2;

import com.elrilor.view.business.playback.session.TimeshiftSession;
import com.elrilor.view.util.Logger;
import com.elrilor.view.util.SdkEventListener;
import com.elrilor.view.util.SdCardLogWriter;

class PlaybackExceptionListener implements SdkEventListener {

	final PlaybackPlayer player;
	
	TimeshiftSession playbackParam;
	
	PlaybackExceptionListener(PlaybackPlayer player) {
		this.player = player;
		
		playbackParam = player.getPlaybackParam();
	}
	
	@Override
	public void onException(int iErrorCode, int iUserID, int iHandle) {
		Logger.info("CustomLog",
				"回放失败回调execeptionType=" + iErrorCode);
		SdCardLogWriter.getInstance().writeLine("APP上层异常捕获：  回放失败回调execeptionType=" + iErrorCode);
		// Acts only on code 0x8010 with an end listener set, and only when the user ID equals the
		// request's channel ID or the handle equals the player's. The end listener is told before
		// stop().
		if ((playbackParam.getLiveRequest().getChannelId() == iUserID || (player.handle == iHandle))
				&& 0x8010 == iErrorCode && null != player.endListener) {
			player.endListener.onEnd();
			Logger.info("CustomLog",
					"回放失败回调执行了mExceptionListener.onPlayBackExceptionBG()");
			SdCardLogWriter.getInstance().writeLine("APP上层异常捕获： 回放失败回调执行了mExceptionListener.onPlayBackExceptionBG()");
			player.stop();
		}
	}
	
}
