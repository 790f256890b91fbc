/*
 * Plays a recorded time range by opening a remote stream over CAS or RTSP and decoding it on the
 * base class's Player port. play runs under the base lock and picks the transport from the request
 * level: levels 0 and 1 try CAS and fall back to RTSP, level 2 uses RTSP only. After the stream
 * opens, play starts the decoder and registers the PlaybackTask with TaskScheduler. pause and
 * resume switch the decoder and, when the base playing flag is false, the remote stream as well.
 * sessionHandle and streamType record which transport is open, so stop and the failure paths call
 * the matching close routine; -1 means no open session.
 */
package com.elrilor.view.business.playback2;

import android.text.TextUtils;

import com.dalsabex.CASClient.CASClient;
import com.dalsabex.CASClient.CASClientCallback;
import com.dalsabex.CASClient.ST_SERVER_INFO;
import com.dalsabex.CASClient.ST_STREAM_INFO;
import com.dalsabex.RtspClient.ABS_TIME;
import com.dalsabex.RtspClient.RtspClient;
import com.dalsabex.RtspClient.RtspClientCallback;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.elrilor.view.business.playback.token.TokenManager;
import com.elrilor.view.business.playback.session.PlaybackSession;
import com.elrilor.view.business.playback.session.PlaybackSession2;
import com.elrilor.view.business.playback.session.param.PlaybackParams;
import com.elrilor.view.business.playback.session.param.PlaybackRange;
import com.elrilor.view.business.playback.session.param.PlaybackRequest;
import com.elrilor.view.business.util.Logger;
import com.elrilor.view.business.util.TaskScheduler;
import com.elrilor.view.business.util.TimeFormat;

import java.util.Calendar;

import org.MediaPlayer.PlayM4.Player;

/**
 * 回放播放器
 */
public class PlaybackPlayer2 extends BasePlayer {
    /**
     * Built by initCallback and handed to CASClient.createSession and
     * RtspClient.createRtspClientEngine when a session is opened.
     */
    private CASClientCallback casCallback = null;
    private RtspClientCallback rtspCallback = null;

    long seekTime = 0L;
    int errorCode = 0;
    boolean released = false;
    /**
     * Set by signalEndOfStream and cleared each time play succeeds.
     */
    boolean endOfStream = false;
    /**
     * Holds the CAS session or the RTSP engine handle, depending on streamType, and is reset to -1
     * whenever a stop routine closes it.
     */
    int sessionHandle = -1;
    /**
     * Each start routine sets this before it tries to connect. After a CAS failure followed by an
     * RTSP fallback, it therefore reads RTSP, and stop closes the RTSP engine.
     */
    StreamType streamType = StreamType.CAS;

    public PlaybackPlayer2(PlaybackSession playbackSession) {
        super(playbackSession);
        this.initCallback();
    }

    /**
     * Only removes the scheduled task and sets the flag; closing the stream session and the
     * decoder is left to stop.
     */
    final void release() {
        TaskScheduler.getInstance().removeTask(source);
        this.released = true;
    }

    /**
     * Passes the decoder a null buffer with length -1 on this player's port after setting the
     * flag.
     */
    final void signalEndOfStream() {
        endOfStream = true;
        Player.getInstance().inputData(this.port, null, -1);
    }

    /**
     * Fills the CAS stream description from the session's request, range and start and end times,
     * opens a session with casCallback and starts playback. On either failure it reports the CAS
     * error and returns false, and a session that was created is destroyed.
     */
    private boolean startCasPlayback() {
        boolean startSuccess = false;

        streamType = StreamType.CAS;

        PlaybackSession2 playbackSession = getPlaybackHandle();
        PlaybackRequest request = playbackSession.getPlaybackRequest();
        PlaybackRange range = playbackSession.getPlaybackRange();
        Calendar startTime = playbackSession.getStartTime();
        Calendar endTime = playbackSession.getEndTime();

        ST_SERVER_INFO stServerInfo = new ST_SERVER_INFO();
        stServerInfo.szServerIP = request.getHost();
        stServerInfo.nServerPort = request.getPort();

        ST_STREAM_INFO stStreamInfo = new ST_STREAM_INFO();
        stStreamInfo.iChannel = range.getChannel();
        stStreamInfo.iStreamType = 1;
        stStreamInfo.szClientSession = Shipin7NetSDK.getSessionId();

        // Level 1 takes the device address and both device ports from different request fields
        // than every other level.
        if (1 == request.getLevel()) {
            stStreamInfo.szDevIP = request.getPassword();
            stStreamInfo.iDevCmdPort = request.getChannel();
            stStreamInfo.iDevStreamPort = request.getPlayMode();
        } else {
            stStreamInfo.szDevIP = request.getExtra();
            stStreamInfo.iDevCmdPort = request.getTransport();
            stStreamInfo.iDevStreamPort = request.getStreamIndex();
        }

        stStreamInfo.szDevSerial = request.getDeviceId();
        stStreamInfo.szPermanetkey = request.getName();
        stStreamInfo.szKey = request.getChannelName();
        stStreamInfo.szOperationCode = request.getToken();
        stStreamInfo.enEncryptType = 1;
        stStreamInfo.szServerIP = request.getHost();
        stStreamInfo.iServerPort = request.getPort();

        // A handle of -1 means the session could not be created, and getLastError then supplies
        // the cause.
        sessionHandle = CASClient.getInstance().createSession(casCallback);
        if (-1 == sessionHandle) {
            int error = CASClient.getInstance().getLastError();
            this.reportCasError(error);
        } else if (!CASClient.getInstance().playbackStart(sessionHandle,
                stStreamInfo, TimeFormat.formatTime(startTime),
                TimeFormat.formatTime(endTime))) {
            int error = CASClient.getInstance().getLastError();
            this.reportCasError(error);
            CASClient.getInstance().destroySession(sessionHandle);
        } else {
            startSuccess = true;
        }
        return startSuccess;
    }

    /**
     * Opens an RTSP engine, takes a fresh token from TokenManager, builds a time-range URL and
     * asks the engine to play between the absolute start and end times. It returns false with an
     * error reported if the engine, the token or playbackByTime fails.
     */
    private boolean startRtspPlayback() {
        boolean startSuccess = false;

        streamType = StreamType.RTSP;

        PlaybackSession2 playbackSession = getPlaybackHandle();
        PlaybackRequest request = playbackSession.getPlaybackRequest();
        PlaybackRange range = playbackSession.getPlaybackRange();
        PlaybackParams params = playbackSession.getPlaybackParams();
        Calendar startTime = playbackSession.getStartTime();
        Calendar endTime = playbackSession.getEndTime();

        sessionHandle = RtspClient.getInstance().createRtspClientEngine(
                rtspCallback, 0);
        if (-1 == sessionHandle) {
            int error = RtspClient.getInstance().getLastError();
            reportRtspError(error);
            return false;
        }

        StringBuilder url = new StringBuilder("");
        url.append(params.getAddress()).append("/vtdutoken?ssid=")
                .append(Shipin7NetSDK.getSessionId()).append("&sn=")
                .append(request.getDeviceId()).append("&cno=").append(range.getChannel())
                .append("&key=").append(request.getToken()).append("_")
                .append(1).append("_").append(request.getChannelName());

        // Each RTSP attempt uses up one queued token. A null or empty result is reported as code
        // 99991.
        String token = TokenManager.getInstance().nextToken();
        if (TextUtils.isEmpty(token)) {
            Logger.warnException(new Throwable("获取token失败"));
            reportCode(99991);// 获取token失败
            return false;
        }
        String permanentKey = request.getName();
        // An empty key is sent as the text null rather than as an empty field.
        if (TextUtils.isEmpty(permanentKey)) {
            permanentKey = "null";
        }

        StringBuffer nokiaURL = new StringBuffer();
        nokiaURL.append("rtsp://").append(request.getUrl()).append(":")
                .append(request.getStreamType()).append("/Cfile://")
                .append(request.getDeviceId()).append(":").append(range.getChannel())
                .append(":").append("0").append(":").append("0")
                .append(":").append(TimeFormat.formatTime(startTime))
                .append(":").append(TimeFormat.formatTime(endTime)).append(":")
                .append(request.getHost()).append(":")
                .append(request.getPort()).append("?")
                .append(Shipin7NetSDK.getSessionId()).append(":")
                .append(token).append(":").append(permanentKey)
                .append(":").append(0).append(":").append(3);

        url.setLength(0);
        url.append(nokiaURL.toString());

        ABS_TIME startABSTime = TimeFormat.toAbsTime(startTime);
        ABS_TIME endABSTime = TimeFormat.toAbsTime(endTime);

        // Credentials fall back to fixed defaults when the request leaves them empty. The password
        // is read from the same request field as the permanent key.
        String username = request.getUsername();
        if (TextUtils.isEmpty(username)) {
            username = "admin";
        }
        String password = request.getName();
        if (TextUtils.isEmpty(password)) {
            password = "ABCDEF";
        }

        boolean success = RtspClient.getInstance().playbackByTime(sessionHandle,
                url.toString(), username, password, startABSTime,
                endABSTime);
        // On failure the engine is released and the handle reset to -1, so a later
        // stopRtspPlayback does nothing.
        if (!success) {
            int error = RtspClient.getInstance().getLastError();
            reportRtspError(error);
            RtspClient.getInstance().releaseRtspClientEngineer(sessionHandle);
            sessionHandle = -1;
        } else {
            startSuccess = true;
        }
        return startSuccess;
    }

    /**
     * Guarded by the -1 check, so calling it with no open session, or a second time, does nothing.
     */
    private void stopCasPlayback() {
        if (-1 != sessionHandle) {
            CASClient.getInstance().playbackStop(sessionHandle);
            CASClient.getInstance().destroySession(sessionHandle);
            sessionHandle = -1;
        }
    }

    private void stopRtspPlayback() {
        if (-1 != sessionHandle) {
            RtspClient.getInstance().stopRtspProc(sessionHandle);
            RtspClient.getInstance().releaseRtspClientEngineer(sessionHandle);
            sessionHandle = -1;
        }
    }

    /**
     * Needs an open decoder port and the PLAY state; otherwise it reports 5607 and returns false.
     * The decoder is always paused first. The remote CAS or RTSP stream is paused too only when
     * the base playing flag is false, and state becomes PAUSE only after every step succeeds.
     */
    @Override
    public boolean pause() {
        boolean result = false;

        if (-1 == this.port
                || PlayState.PLAY != this.state) {
            this.reportCode(5607);
            return result;
        }

        if (!Player.getInstance().pause(this.port, 1)) {
            int error = Player.getInstance().getLastError(this.port);
            reportError(error);
            return result;
        }

        if (this.playing) {
            this.state = PlayState.PAUSE;
            result = true;
        } else {
            if (streamType == StreamType.CAS) {
                if (!CASClient.getInstance().playbackPause(sessionHandle)) {
                    int error = CASClient.getInstance().getLastError();
                    reportCasError(error);
                    return result;
                }
            } else {
                if (!RtspClient.getInstance().pause(sessionHandle)) {
                    int error = RtspClient.getInstance().getLastError();
                    reportRtspError(error);
                    return result;
                }
            }

            this.state = PlayState.PAUSE;
            result = true;
        }

        return result;
    }

    /**
     * Mirrors pause: it needs an open port and the PAUSE state (otherwise 5607), resumes the
     * decoder, and resumes the remote stream only when the playing flag is false.
     */
    @Override
    public boolean resume() {
        boolean result = false;

        if (-1 == this.port
                || PlayState.PAUSE != this.state) {
            this.reportCode(5607);
            return result;
        }

        if (!Player.getInstance().pause(this.port, 0)) {
            int error = Player.getInstance().getLastError(this.port);
            reportError(error);
            return result;
        }

        if (this.playing) {

            this.state = PlayState.PLAY;
            result = true;
        } else {
            if (streamType == StreamType.CAS) {
                if (!CASClient.getInstance().playbackResume(sessionHandle)) {
                    int error = CASClient.getInstance().getLastError();
                    reportCasError(error);
                    return result;
                }
            } else {
                if (!RtspClient.getInstance().resume(sessionHandle)) {
                    int error = RtspClient.getInstance().getLastError();
                    reportRtspError(error);
                    return result;
                }
            }

            this.state = PlayState.PLAY;
            result = true;
        }

        return result;
    }

    /**
     * Does nothing and returns false unless the base play succeeds. A level other than 0, 1 or 2
     * opens no stream and leaves the state STOP. If the stream opens but startPlayer fails, the
     * stream is closed, resources are released, and the result of restartPlay is returned.
     */
    @Override
    public boolean play() {
        boolean result = false;
        synchronized (this.lock) {
            if (super.play()) {
                PlaybackSession2 playbackSession = getPlaybackHandle();
                PlaybackRequest request = playbackSession.getPlaybackRequest();
                boolean success = false;
                switch (request.getLevel()) {
                    case 0:
                    case 1:
                        // 先尝试CAS，失败后改用RTSP
                        success = startCasPlayback();
                        // For example, with level 1 and a refused CAS session, startCasPlayback
                        // returns false, startRtspPlayback then sets streamType to RTSP, and any
                        // later close goes through stopRtspPlayback.
                        if (!success) {
                            success = startRtspPlayback();
                        }
                        break;
                    case 2:
                        success = startRtspPlayback();
                        break;
                    default:
                        break;
                }

                if (!success) {
                    this.state = PlayState.STOP;
                } else if (!startPlayer()) {
                    if (streamType == StreamType.CAS) {
                        stopCasPlayback();
                    } else {
                        stopRtspPlayback();
                    }

                    releaseResources();
                    result = restartPlay(playbackSession);
                } else {
                    // The periodic task is registered only after both the stream and the decoder
                    // are running.
                    endOfStream = false;

                    TaskScheduler.getInstance().addTask(source);
                    this.state = PlayState.PLAY;
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Takes the same lock as play, so a stop cannot interleave with a start. It removes the task,
     * closes whichever transport streamType names, releases resources and then lets the base class
     * finish.
     */
    @Override
    public void stop() {
        synchronized (this.lock) {
            this.state = PlayState.STOP;

            // source is null until initCallback has run.
            if (null != source) {
                TaskScheduler.getInstance().removeTask(source);
            }

            if (streamType == StreamType.CAS) {
                stopCasPlayback();
            } else {
                stopRtspPlayback();
            }

            releaseResources();

            super.stop();
        }
    }

    /**
     * Every callback and the task receive this player, so they can reach its state and its port.
     */
    @Override
    protected void initCallback() {
        casCallback = new CasPlaybackCallback(this);
        rtspCallback = new RtspPlaybackCallback(this);
        source = new PlaybackTask(this);
    }

    @Override
    protected PlaybackSession getBaseConfig() {
        return getPlaybackHandle();
    }

    /**
     * Casts the base configuration. A session that is not a PlaybackSession2 throws
     * ClassCastException here, and that includes the one returned by getBaseConfig.
     */
    protected PlaybackSession2 getPlaybackHandle() {
        return (PlaybackSession2) super.getBaseConfig();
    }
}
