/*
 * Plays a live view by opening a stream through the CAS client or, failing that, through the RTSP
 * client, and hands the received data to the base class. play() picks the transport from the
 * request level, starts the player and registers a retry listener with RetryManager; stop() undoes
 * this under the same lock. Data arriving through CasDataCallback or RtspDataCallback clears the
 * retry counter, and each RetryCallback signal raises it, so the stream is reopened only after
 * RetryManager.maxRetryCount signals arrive with no data in between. The shared handle belongs to
 * whichever transport streamType records.
 */
package com.elrilor.view.business.playback2;

import android.text.TextUtils;

import com.dalsabex.CASClient.CASClient;
import com.dalsabex.CASClient.CASClientCallback;
import com.dalsabex.CASClient.ST_SERVER_INFO;
import com.dalsabex.CASClient.ST_STREAM_INFO;
import com.dalsabex.RtspClient.RtspClient;
import com.dalsabex.RtspClient.RtspClientCallback;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.elrilor.view.business.playback.session.PlaybackSession;
import com.elrilor.view.business.playback.session.VodSession;
import com.elrilor.view.business.playback.session.param.PlaybackParams;
import com.elrilor.view.business.playback.session.param.PlaybackRange;
import com.elrilor.view.business.playback.session.param.PlaybackRequest;
import com.elrilor.view.business.playback.token.TokenManager;
import com.elrilor.view.business.util.Logger;

/**
 * 视频预览
 */
public class LiveViewPlayer extends LiveBasePlayer {

	/**
	 * Created once by initCallback from the constructor; each holds this player and routes events
	 * back into it.
	 */
	private RtspClientCallback rtspCallback = null;
	private CASClientCallback casCallback = null;
	private RetryListener retryCallback = null;

	/**
	 * Guards retryCount, which both data callbacks and retry signals update, separately from the
	 * base-class lock used for stream start and stop.
	 */
	private final Object retryLock = new Object();
	private int retryCount = 0;

	public LiveViewPlayer(PlaybackSession param) {
		super(param);

		initCallback();
	}

	/**
	 * Stops and releases the RTSP engine behind handle, then sets handle to -1 so a repeated call
	 * does nothing.
	 */
	private void stopRtspStream() {
		if (-1 != handle) {
			RtspClient.getInstance().stopRtspProc(handle);
			RtspClient.getInstance().releaseRtspClientEngineer(handle);

			handle = -1;
		}
	}

	/**
	 * Called on every data callback, so a stream that keeps delivering data never builds up
	 * retries.
	 */
	private void resetRetryCount() {
		synchronized (retryLock) {
			retryCount = 0;
		}
	}

	/**
	 * Maps a PTZ type code to the command name sent to the controller; 17, 18, negatives and
	 * anything above 21 yield null, which both PTZ callers report as error 5606.
	 */
	private String getPtzCommandName(int type) {
		String command = null;
		switch (type) {
		case 0:
			command = "AUTO";
			break;
		case 1:
			command = "UP";
			break;
		case 2:
			command = "DOWN";
			break;
		case 3:
			command = "LEFT";
			break;
		case 4:
			command = "RIGHT";
			break;
		case 5:
			command = "UPLEFT";
			break;
		case 6:
			command = "DOWNLEFT";
			break;
		case 7:
			command = "UPRIGHT";
			break;
		case 8:
			command = "DOWNRIGHT";
			break;
		case 9:
			command = "ZOOMIN";
			break;
		case 10:
			command = "ZOOMOUT";
			break;
		case 11:
			command = "FOCUSNER";
			break;
		case 12:
			command = "FOCUSFAR";
			break;
		case 13:
			command = "IRISSTARTUP";
			break;
		case 14:
			command = "IRISSTOPDOWN";
			break;
		case 15:
			command = "LIGHT";
			break;
		case 16:
			command = "WIPER";
			break;
		case 19:
			command = "SET_PRESET";
			break;
		case 20:
			command = "CLE_PRESET";
			break;
		case 21:
			command = "GOTO_PRESET";
			break;
		}
		return command;
	}

	/**
	 * Counts one retry signal; when the count reaches RetryManager.maxRetryCount the stream is
	 * reopened, and the count resets only if that succeeds, so a failed reopen is tried again on
	 * the next signal. For example, with a maximum of 3 the third signal since the last data
	 * triggers startStream.
	 */
	final void retryPlay() {
		synchronized (retryLock) {
			if (++retryCount >= RetryManager.maxRetryCount) {

				if (startStream()) {
					retryCount = 0;
				}
			}
		}
	}

	/**
	 * Returns false with no action once stopped; otherwise closes the current handle by its
	 * recorded type and tries CAS, then RTSP, whatever request level play() used.
	 */
	private boolean startStream() {
		synchronized (lock) {

			boolean ret = false;
			if (state == PlayState.STOP) {
				return ret;
			}
			if (streamType == StreamType.CAS) {
				stopCasStream();
			} else {
				stopRtspStream();
			}

			ret = startCasStream();
			if (!ret) {
				ret = startRtspStream();
			}
			return ret;
		}
	}

	/**
	 * streamType is set before the attempt, so it records the last transport tried even when
	 * opening fails.
	 */
	private boolean startCasStream() {
		boolean ret = false;

		streamType = StreamType.CAS;

		VodSession param = getLiveParam();

		PlaybackRequest request = param.getPlaybackRequest();
		PlaybackRange range = param.getPlaybackRange();

		ST_STREAM_INFO stStreamInfo = new ST_STREAM_INFO();

		stStreamInfo.iChannel = range.getChannel();
		stStreamInfo.iStreamType = range.getStreamType();

		stStreamInfo.szClientSession = Shipin7NetSDK.getSessionId();

		// Level 1 takes the device address and ports from the extra, transport and stream-index
		// fields; other levels read them from the password, channel and play-mode fields.
		if (1 == request.getLevel()) {
			stStreamInfo.szDevIP = request.getExtra();
			stStreamInfo.iDevCmdPort = request.getTransport();
			stStreamInfo.iDevStreamPort = request.getStreamIndex();
		} else {
			stStreamInfo.szDevIP = request.getPassword();
			stStreamInfo.iDevCmdPort = request.getChannel();
			stStreamInfo.iDevStreamPort = request.getPlayMode();
		}
		stStreamInfo.szDevSerial = request.getDeviceId();

		stStreamInfo.szPermanetkey = request.getName();
		stStreamInfo.szKey = request.getChannelName();
		stStreamInfo.szOperationCode = request.getToken();
		stStreamInfo.enEncryptType = 1;
		stStreamInfo.szServerIP = request.getHost();
		stStreamInfo.iServerPort = request.getPort();
		// createSession returns -1 on failure; a session that fails to start is destroyed and
		// handle reset to -1, so a failed attempt leaves nothing behind when the RTSP fallback
		// reuses handle.
		handle = CASClient.getInstance().createSession(casCallback);
		if (-1 == handle) {
			reportCasError(CASClient.getInstance().getLastError());

		} else {
			if (!CASClient.getInstance().start(handle, stStreamInfo, 1)) {
				reportCasError(CASClient.getInstance().getLastError());
				CASClient.getInstance().destroySession(handle);

				handle = -1;
			} else {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * A missing token aborts with error 99991 before any engine is created, leaving handle as it
	 * was.
	 */
	private boolean startRtspStream() {
		boolean ret = false;

		streamType = StreamType.RTSP;

		VodSession param = getLiveParam();
		PlaybackRequest request = param.getPlaybackRequest();
		PlaybackRange range = param.getPlaybackRange();
		PlaybackParams params = param.getPlaybackParams();
		StringBuffer stringdata = new StringBuffer();

		ST_SERVER_INFO stServerInfo = new ST_SERVER_INFO();
		stServerInfo.szServerIP = request.getHost();
		stServerInfo.nServerPort = request.getPort();

		String sessionId = Shipin7NetSDK.getSessionId();

		StringBuilder sb = new StringBuilder("");
		sb.append(params.getAddress()).append("/vtdutoken").append("?ssid=")
				.append(sessionId).append("&sn=").append(request.getDeviceId())
				.append("&cno=").append(range.getChannel()).append("&key=")
				.append(request.getToken()).append("_")
				.append(1).append("_").append(request.getChannelName());

		TokenManager tokenManager = TokenManager.getInstance();
		String token = tokenManager.nextToken();
		if (TextUtils.isEmpty(token)) {
			Logger.warnException(new Throwable("获取token失败"));
			reportError(99991);
			return ret;
		}

		stringdata
				.append("rtsp://")
				.append(request.getUrl())
				.append(":")
				.append(request.getStreamType())
				.append("/")
				.append("hcnp://")
				.append(request.getDeviceId())
				.append(":")

				.append(range.getChannel())
				.append(":")
				.append(range.getStreamType())
				.append(":")
				.append("1")
				.append(":")
				.append("1")
				.append(":")

				.append(request.getHost())
				.append(":")
				.append(request.getPort())
				.append("?")
				.append(sessionId)
				.append(":")
				.append(token)
				.append(":")
				.append("0");

		// As in the CAS path, an engine that fails to start is released and handle reset to -1.
		handle = RtspClient.getInstance().createRtspClientEngine(rtspCallback,
				0);
		if (-1 == handle) {
			reportRtspError(RtspClient.getInstance().getLastError());
		} else {
			if (!RtspClient
					.getInstance()
					.startRtspProc(handle, stringdata.toString())) {
				reportRtspError(RtspClient.getInstance().getLastError());
				RtspClient.getInstance().releaseRtspClientEngineer(handle);

				handle = -1;
			} else {
				ret = true;
			}
		}

		return ret;
	}

	/**
	 * Stops, then destroys the CAS session and resets handle, so repeated stops do nothing.
	 */
	private void stopCasStream() {
		if (-1 != handle) {
			CASClient.getInstance().stop(handle);
			CASClient.getInstance().destroySession(handle);

			handle = -1;
		}
	}

	/**
	 * Runs from the CAS or RTSP data callback; the retry count is cleared before the data reaches
	 * the base class.
	 */
	@Override
	protected void onStreamData(int datatype, byte[] data, int datalen) {
		resetRetryCount();

		super.onStreamData(datatype, data, datalen);
	}

	/**
	 * Error 5607 is reported when no player port is open or the state is STOP or START; otherwise
	 * a preset START is sent for the mapped command.
	 */
	@Override
	public boolean startPtz(final int type, int status) {
		boolean ret = false;;
		String command = getPtzCommandName(type);
		if (command == null) {
			reportError(5606);
		} else if (-1 == port || state == PlayState.STOP
				|| state == PlayState.START) {
			reportError(5607);
		} else {

			PlaybackRequest request = getLiveParam().getPlaybackRequest();
			PlaybackRange range = getLiveParam().getPlaybackRange();
			if (!controller.ptzPresetControl(request, range, "START", command,
					status)) {
				reportError(controller.getLastError());
			} else {
				ret = true;
			}
		}
		return ret;
	}

	@Override
	public boolean setPtzState(final boolean isStop, final int type, int status) {
		boolean ret = false;
		String command = getPtzCommandName(type);
		if (command == null) {
			reportError(5606);
		} else if (-1 == port || state == PlayState.STOP
				|| state == PlayState.START) {
			reportError(5607);
		} else {

			String oper = null;

			PlaybackRequest request = getLiveParam().getPlaybackRequest();
			PlaybackRange range = getLiveParam().getPlaybackRange();
			if (isStop) {
				oper = "STOP";
			} else {
				// 先发送STOP，再发送START
				if (!controller.ptzControl(request, range, "STOP", command,
						status)) {
					reportError(controller.getLastError());
					return ret;
				}
				oper = "START";
			}

			if (!controller.ptzControl(request, range, oper, command,
					status)) {
				reportError(controller.getLastError());
			} else {
				ret = true;
			}
		}
		return ret;
	}

	@Override
	public boolean play() {
		boolean ret = false;
		synchronized (lock) {
			if (!super.play()) {
				return ret;
			}
			boolean start = false;
			VodSession param = getLiveParam();
			Logger.info("LiveViewPCEZVIZ", "LiveViewPCEZVIZ  videoType: "
					+ param.getPlaybackRequest().getLevel());
			switch (param.getPlaybackRequest().getLevel()) {
			case 0:
				start = startCasStream();
				if (!start) {
					start = startRtspStream();
				}
				break;
			case 1:
				start = startCasStream();
				if (!start) {
					start = startRtspStream();
				}
				break;
			case 2:
				start = startRtspStream();
				break;

			default:
				break;
			}
			if (!start) {
				state = PlayState.STOP;
			} else {
				if (!startPlayer()) {
					if (streamType == StreamType.CAS) {
						stopCasStream();
					} else {
						stopRtspStream();
					}

					releaseResources();

					ret = restartPlay(param);
				} else {
					// Registered only after the player starts; stop() removes it again.
					RetryManager.getInstance().addRetryListener(retryCallback);

					state = PlayState.PLAY;

					ret = true;
				}
			}
		}
		return ret;
	}

	@Override
	public void stop() {
		synchronized (lock) {
			state = PlayState.STOP;
			if (recorder.isRecording()) {
				recorder.stop();
			}
			if (streamType == StreamType.CAS) {
				stopCasStream();
			} else {
				stopRtspStream();
			}
			releaseResources();

			RetryManager.getInstance().removeRetryListener(retryCallback);

			super.stop();
		}
	}

	@Override
	protected void initCallback() {
		casCallback = new CasDataCallback(this);
		rtspCallback = new RtspDataCallback(this);
		retryCallback = new RetryCallback(this);
	}

	@Override
	protected PlaybackSession getBaseConfig() {
		return getLiveParam();
	}

	/**
	 * Casts the base session; a PlaybackSession of another type fails here with
	 * ClassCastException.
	 */
	protected VodSession getLiveParam() {
		return (VodSession) super.getBaseConfig();
	}
}
