package com.elrilor.view.business.playback2;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_COMPRESSION_INFO_V30;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.hikvision.netsdk.PlaybackCallBack;
import com.elrilor.view.business.playback.session.PlaybackSession;
import com.elrilor.view.business.playback.session.TimeshiftSession;
import com.elrilor.view.business.playback.session.param.LiveRequest;
import com.elrilor.view.business.playback.session.param.TrackRequest;
import com.elrilor.view.business.util.TaskScheduler;
import com.elrilor.view.ui.control.playback.quality.model.QualityLevel;
import com.elrilor.view.util.SdkEventHub;
import com.elrilor.view.util.SdkEventListener;

import java.util.Calendar;

import org.MediaPlayer.PlayM4.Player;

public class PlaybackPlayer extends BasePlayer {

	/**
	 * 回调函数
	 * */
	private PlaybackCallBack playbackCallback = null;
	private SdkEventListener exceptionListener = null;

	public PlaybackPlayer(PlaybackSession param) {
		super(param);

		initCallbacks();
	}

	private NET_DVR_TIME toNetDvrTime(final Calendar time) {
		NET_DVR_TIME netdvrTime = new NET_DVR_TIME();
		netdvrTime.dwYear = time.get(Calendar.YEAR);
		netdvrTime.dwMonth = time.get(Calendar.MONTH) + 1;
		netdvrTime.dwDay = time.get(Calendar.DAY_OF_MONTH);
		netdvrTime.dwHour = time.get(Calendar.HOUR_OF_DAY);
		netdvrTime.dwMinute = time.get(Calendar.MINUTE);
		netdvrTime.dwSecond = time.get(Calendar.SECOND);
		return netdvrTime;
	}

	final void checkPlaybackEnd() {
		int pos = HCNetSDK.getInstance().NET_DVR_GetPlayBackPos(handle);
		if (pos == 100) {
			playing = true;

			Player.getInstance().inputData(playPort, null, -1);
		}
	}

	@Override
	public boolean pause() {
		boolean ret = false;
		if (-1 == playPort || state != PlayerState.PLAY) {
			reportError(5607);
		} else {
			if (!Player.getInstance().pause(playPort, 1)) {
				reportPlayerError(Player.getInstance().getLastError(playPort));
			} else {
				if (playing) {
					state = PlayerState.PAUSE;
					ret = true;
				} else if (HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(
						handle, 3, null, 0, null)) {
					state = PlayerState.PAUSE;
					ret = true;
				} else {
					int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
					reportError(errorCode);
				}
			}
		}
		return ret;
	}

	public boolean setQuality(QualityLevel level) {
		synchronized (stateLock) {
			TimeshiftSession param = getPlaybackParam();
			param.setQuality(level != null, level);

			return true;
		}
	}

	@Override
	public boolean resume() {
		boolean ret = false;
		if (-1 == playPort || state != PlayerState.PAUSE) {
			reportError(5607);
		} else {
			if (!Player.getInstance().pause(playPort, 0)) {
				reportPlayerError(Player.getInstance().getLastError(playPort));
			} else {
				if (playing) {
					state = PlayerState.PLAY;
					ret = true;
				} else if (HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(
						handle, 4, null, 0, null)) {
					state = PlayerState.PLAY;
					ret = true;
				} else {
					int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
					reportError(errorCode);
				}
			}
		}
		return ret;
	}

	@Override
	public boolean play() {
		synchronized (stateLock) {
			if (!super.play()) {
				return false;
			}
			TimeshiftSession param = getPlaybackParam();

			LiveRequest request = param.getLiveRequest();
			TrackRequest rg = param.getTrackRequest();
			NET_DVR_TIME starttime = toNetDvrTime(param.getStartTime());
			NET_DVR_TIME endtime = toNetDvrTime(param.getEndTime());
			handle = HCNetSDK.getInstance().NET_DVR_PlayBackByTime(
					request.getUserId(), rg.getChannel(), starttime, endtime);
			if (-1 == handle) {
				state = PlayerState.STOP;
				int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
				reportError(errorCode);
				
				return false;
			}

			if (!HCNetSDK.getInstance().NET_DVR_SetPlayDataCallBack(handle, playbackCallback)) {
				state = PlayerState.STOP;
				int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
				reportError(errorCode);
				
				return false;
			}

			if (param.hasQuality()) {
				QualityLevel level = param.getQuality();
				if (level == null) {
					state = PlayerState.STOP;
					int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
					reportError(errorCode);
					
					HCNetSDK.getInstance().NET_DVR_StopPlayBack(handle);
					handle = -1;
					
					return false;
				}

				// 清晰度设置
				Integer byResolution = level.getResolution();
				int dwVideoFrameRate = level.getFrameRate();
				int dwVideoBitrate = level.getBitrate();

				NET_DVR_COMPRESSION_INFO_V30 layout = new NET_DVR_COMPRESSION_INFO_V30();
				layout.byResolution = byResolution.byteValue();
				layout.dwVideoFrameRate = dwVideoFrameRate;
				layout.dwVideoBitrate = dwVideoBitrate;

				boolean ret = HCNetSDK.getInstance().NET_DVR_PlayBackControl_V50(handle, 33, layout, null);
				if (!ret) {
					state = PlayerState.STOP;
					int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
					reportError(errorCode);
					
					HCNetSDK.getInstance().NET_DVR_StopPlayBack(handle);
					handle = -1;
					
					return false;
				}
			}

			boolean ret = HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(handle, 1, null, 0, null);
			if (!ret) {
				state = PlayerState.STOP;
				int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
				reportError(errorCode);
				
				HCNetSDK.getInstance().NET_DVR_StopPlayBack(handle);
				handle = -1;
				
				return false;
			}

			switch (rg.getKeyFrameMode()) {
			case 0:
				HCNetSDK.getInstance().NET_DVR_MakeKeyFrame(
						request.getUserId(), rg.getChannel());
				break;
			case 1:
				HCNetSDK.getInstance().NET_DVR_MakeKeyFrameSub(
						request.getUserId(), rg.getChannel());
				break;
			default:
				break;
			}

			if (!isReady()) {
				HCNetSDK.getInstance().NET_DVR_StopPlayBack(handle);
				handle = -1;

				clearSession();

				return startSession(param);
			} else {
				playing = false;

				TaskScheduler.getInstance().addTask(source);

				state = PlayerState.PLAY;

				SdkEventHub.getInstance().addListener(exceptionListener);

				return true;
			}
		}
	}

	@Override
	public void stop() {
		synchronized (stateLock) {
			state = PlayerState.STOP;
			if (source != null) {
				TaskScheduler.getInstance().removeTask(source);
			}
			if (recorder.isRecording()) {
				recorder.stopRecording();
			}

			if (-1 != handle) {
				SdkEventHub.getInstance().removeListener(exceptionListener);

				HCNetSDK.getInstance().NET_DVR_StopPlayBack(handle);
				handle = -1;
			}

			clearSession();

			super.stop();
		}
	}

	@Override
	protected void initCallbacks() {
		playbackCallback = new PlaybackDataCallback(this);
		source = new PlaybackProgressListener(this);
		exceptionListener = new PlaybackExceptionListener(this);
	}
	
	@Override
	protected PlaybackSession getPlayer() {
		return getPlaybackParam();
	}
	
	protected TimeshiftSession getPlaybackParam() {
		return (TimeshiftSession) super.getPlayer();
	}
	
}
