/*
 * Plays back recorded video for a time range through the network SDK and decodes it with the
 * PlayM4 player that the base class starts. play() opens playback by time and attaches
 * PlaybackDataCallback. It optionally applies a quality level, starts the stream and asks for a
 * key frame, then starts the decoder and registers the progress and exception listeners. handle is
 * shared with those listeners; the quality, start-control and decoder failure paths stop playback
 * and reset it to -1. The playing flag, cleared on start and set by checkPlaybackEnd, decides
 * whether pause and resume also control the SDK stream.
 */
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

	/**
	 * SDK playback handle, -1 when none; package-visible so the exception listener can match
	 * events against it.
	 */
	int handle = -1;

	public PlaybackPlayer(PlaybackSession param) {
		super(param);

		initCallback();
	}

	/**
	 * Calendar months are zero-based, so January (0) becomes 1 in the SDK struct.
	 */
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

	/**
	 * Polled by PlaybackProgressListener. While the SDK reports position 100 it sets playing and
	 * feeds the decoder port a null buffer of length -1 on each poll; from then on pause and
	 * resume act on the decoder only.
	 */
	final void checkPlaybackEnd() {
		int pos = HCNetSDK.getInstance().NET_DVR_GetPlayBackPos(handle);
		if (pos == 100) {
			playing = true;

			Player.getInstance().inputData(port, null, -1);
		}
	}

	@Override
	public boolean pause() {
		boolean ret = false;
		if (-1 == port || state != PlayState.PLAY) {
			reportCode(5607);
		} else {
			if (!Player.getInstance().pause(port, 1)) {
				reportError(Player.getInstance().getLastError(port));
			} else {
				if (playing) {
					state = PlayState.PAUSE;
					ret = true;
				} else if (HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(
						handle, 3, null, 0, null)) {
					state = PlayState.PAUSE;
					ret = true;
				} else {
					int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
					reportCode(errorCode);
				}
			}
		}
		return ret;
	}

	/**
	 * Enables quality only for a non-null level; play() reads it, so it applies from the next
	 * start. Always returns true.
	 */
	public boolean setQuality(QualityLevel level) {
		synchronized (lock) {
			TimeshiftSession param = getPlaybackParam();
			param.setQuality(level != null, level);

			return true;
		}
	}

	@Override
	protected boolean changeSpeed(boolean faster) {
		if (!super.changeSpeed(faster)) {
			return false;
		}
		// 5: 快放, 6: 慢放
		if (!HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(handle, faster ? 5 : 6, null, 0, null)) {
			reportCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
			return false;
		}
		return true;
	}

	@Override
	public boolean resume() {
		boolean ret = false;
		if (-1 == port || state != PlayState.PAUSE) {
			reportCode(5607);
		} else {
			if (!Player.getInstance().pause(port, 0)) {
				reportError(Player.getInstance().getLastError(port));
			} else {
				if (playing) {
					state = PlayState.PLAY;
					ret = true;
				} else if (HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(
						handle, 4, null, 0, null)) {
					state = PlayState.PLAY;
					ret = true;
				} else {
					int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
					reportCode(errorCode);
				}
			}
		}
		return ret;
	}

	@Override
	public boolean play() {
		synchronized (lock) {
			if (!super.play()) {
				return false;
			}
			TimeshiftSession param = getPlaybackParam();

			LiveRequest request = param.getLiveRequest();
			TrackRequest rg = param.getTrackRequest();
			NET_DVR_TIME starttime = toNetDvrTime(param.getStartTime());
			NET_DVR_TIME endtime = toNetDvrTime(param.getEndTime());
			// Returns -1 on failure, in which case the state is set back to STOP and the SDK's
			// last error reported.
			handle = HCNetSDK.getInstance().NET_DVR_PlayBackByTime(
					request.getChannelId(), rg.getChannel(), starttime, endtime);
			if (-1 == handle) {
				state = PlayState.STOP;
				int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
				reportError(errorCode);
				
				return false;
			}

			if (!HCNetSDK.getInstance().NET_DVR_SetPlayDataCallBack(handle, playbackCallback)) {
				state = PlayState.STOP;
				int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
				reportError(errorCode);
				
				return false;
			}

			// An enabled quality setting with no level counts as a failure, and the already opened
			// handle is stopped.
			if (param.isQualityEnabled()) {
				QualityLevel level = param.getQualityLevel();
				if (level == null) {
					state = PlayState.STOP;
					int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
					reportCode(errorCode);
					
					HCNetSDK.getInstance().NET_DVR_StopPlayBack(handle);
					handle = -1;
					
					return false;
				}

				// 清晰度设置
				Integer byResolution = level.getResolutionIndex();
				int dwVideoFrameRate = level.getFrameRateIndex();
				int dwVideoBitrate = level.getBitrateIndex();

				NET_DVR_COMPRESSION_INFO_V30 layout = new NET_DVR_COMPRESSION_INFO_V30();
				// Only the low byte of the resolution index reaches the struct; for example, an
				// index of 300 becomes 44.
				layout.byResolution = byResolution.byteValue();
				layout.dwVideoFrameRate = dwVideoFrameRate;
				layout.dwVideoBitrate = dwVideoBitrate;

				boolean ret = HCNetSDK.getInstance().NET_DVR_PlayBackControl_V50(handle, 33, layout, null);
				if (!ret) {
					state = PlayState.STOP;
					int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
					reportCode(errorCode);
					
					HCNetSDK.getInstance().NET_DVR_StopPlayBack(handle);
					handle = -1;
					
					return false;
				}
			}

			// Control code 1 is sent last, after the data callback and any quality setting are in
			// place.
			boolean ret = HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(handle, 1, null, 0, null);
			if (!ret) {
				state = PlayState.STOP;
				int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
				reportError(errorCode);
				
				HCNetSDK.getInstance().NET_DVR_StopPlayBack(handle);
				handle = -1;
				
				return false;
			}

			// Stream type 0 asks for a key frame with NET_DVR_MakeKeyFrame and type 1 with
			// NET_DVR_MakeKeyFrameSub; other types send none, and the result is not checked.
			switch (rg.getStreamType()) {
			case 0:
				HCNetSDK.getInstance().NET_DVR_MakeKeyFrame(
						request.getChannelId(), rg.getChannel());
				break;
			case 1:
				HCNetSDK.getInstance().NET_DVR_MakeKeyFrameSub(
						request.getChannelId(), rg.getChannel());
				break;
			default:
				break;
			}

			// If the decoder fails to start, SDK playback is stopped and resources released before
			// restartPlay decides the result.
			if (!startPlayer()) {
				HCNetSDK.getInstance().NET_DVR_StopPlayBack(handle);
				handle = -1;

				releaseResources();

				return restartPlay(param);
			} else {
				// playing starts false, so pause and resume drive the SDK stream until
				// checkPlaybackEnd sets it.
				playing = false;

				TaskScheduler.getInstance().addTask(source);

				state = PlayState.PLAY;

				SdkEventHub.getInstance().addListener(exceptionListener);

				return true;
			}
		}
	}

	@Override
	public void stop() {
		synchronized (lock) {
			state = PlayState.STOP;
			if (source != null) {
				TaskScheduler.getInstance().removeTask(source);
			}
			if (recorder.isRecording()) {
				recorder.stop();
			}

			if (-1 != handle) {
				SdkEventHub.getInstance().removeListener(exceptionListener);

				HCNetSDK.getInstance().NET_DVR_StopPlayBack(handle);
				handle = -1;
			}

			releaseResources();

			super.stop();
		}
	}

	@Override
	protected void initCallback() {
		playbackCallback = new PlaybackDataCallback(this);
		source = new PlaybackProgressListener(this);
		exceptionListener = new PlaybackExceptionListener(this);
	}
	
	@Override
	protected PlaybackSession getBaseConfig() {
		return getPlaybackParam();
	}
	
	/**
	 * A PlaybackSession of another type fails here with ClassCastException.
	 */
	protected TimeshiftSession getPlaybackParam() {
		return (TimeshiftSession) super.getBaseConfig();
	}
	
}
