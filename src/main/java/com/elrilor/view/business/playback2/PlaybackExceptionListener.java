package com.elrilor.view.business.playback2;

import com.elrilor.view.business.playback.session.TimeshiftSession;
import com.elrilor.view.util.AppLog;
import com.elrilor.view.util.SdkEventListener;
import com.elrilor.view.util.TraceLogger;

class PlaybackExceptionListener implements SdkEventListener {

	final PlaybackPlayer player;
	
	TimeshiftSession playbackParam;
	
	PlaybackExceptionListener(PlaybackPlayer player) {
		this.player = player;
		
		playbackParam = player.getPlaybackParam();
	}
	
	@Override
	public void onException(int iErrorCode, int iUserID, int iHandle) {
		AppLog.log("CustomLog",
				"回放失败回调execeptionType=" + iErrorCode);
		TraceLogger.getInstance().log("APP上层异常捕获：  回放失败回调execeptionType=" + iErrorCode);
		if ((playbackParam.getLiveRequest().getUserId() == iUserID || (player.handle == iHandle))
				&& 0x8010 == iErrorCode && null != player.playbackErrorListener) {
			player.playbackErrorListener.onPlaybackError();
			AppLog.log("CustomLog",
					"回放失败回调执行了mExceptionListener.onPlayBackExceptionBG()");
			TraceLogger.getInstance().log("APP上层异常捕获： 回放失败回调执行了mExceptionListener.onPlayBackExceptionBG()");
			player.stop();
		}
	}
	
}
