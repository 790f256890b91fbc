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
import com.elrilor.view.business.video.sdk.session.param.PlaybackParams;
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
    private CASClientCallback casCallback = null;
    private RtspClientCallback rtspCallback = null;

    long seekTime = 0L;
    int errorCode = 0;
    boolean released = false;
    boolean endOfStream = false;

    public PlaybackPlayer2(PlaybackSession playbackSession) {
        super(playbackSession);
        this.initCallbacks();
    }

    final void release() {
        if (this.playbackChecker != null) {
            this.playbackChecker.stop();
        }
        this.released = true;
    }

    final void signalEndOfStream() {
        endOfStream = true;
        Player.getInstance().inputData(this.playPort, null, -1);
    }

    private boolean startCasPlayback() {
        boolean startSuccess = false;

        playType = PlayType.CAS;

        PlaybackSession2 playbackSession = getPlaybackHandle();
        PlaybackRequest request = playbackSession.getRequest();
        PlaybackRange range = playbackSession.getRange();
        Calendar startTime = playbackSession.getStartTime();
        Calendar endTime = playbackSession.getEndTime();

        ST_SERVER_INFO stServerInfo = new ST_SERVER_INFO();
        stServerInfo.szServerIP = request.getServerIp();
        stServerInfo.nServerPort = request.getServerPort();

        ST_STREAM_INFO stStreamInfo = new ST_STREAM_INFO();
        stStreamInfo.iChannel = range.getChannelNo();
        stStreamInfo.iStreamType = 1;
        stStreamInfo.szClientSession = Shipin7NetSDK.getSessionId();

        if (1 == request.getLinkMode()) {
            stStreamInfo.szDevIP = request.getLocalDevIp();
            stStreamInfo.iDevCmdPort = request.getLocalCmdPort();
            stStreamInfo.iDevStreamPort = request.getLocalStreamPort();
        } else {
            stStreamInfo.szDevIP = request.getDevIp();
            stStreamInfo.iDevCmdPort = request.getDevCmdPort();
            stStreamInfo.iDevStreamPort = request.getDevStreamPort();
        }

        stStreamInfo.szDevSerial = request.getDevSerial();
        stStreamInfo.szPermanetkey = request.getPermanentKey();
        stStreamInfo.szKey = request.getKey();
        stStreamInfo.szOperationCode = request.getOperationCode();
        stStreamInfo.enEncryptType = 1;
        stStreamInfo.szServerIP = request.getServerIp();
        stStreamInfo.iServerPort = request.getServerPort();

        sessionHandle = CASClient.getInstance().createSession(casCallback);
        if (-1 == sessionHandle) {
            int error = CASClient.getInstance().getLastError();
            this.setErrorCode(error);
        } else if (!CASClient.getInstance().playbackStart(sessionHandle,
                stStreamInfo, TimeFormat.format(startTime),
                TimeFormat.format(endTime))) {
            int error = CASClient.getInstance().getLastError();
            this.setCasError(error);
            CASClient.getInstance().destroySession(sessionHandle);
        } else {
            startSuccess = true;
        }
        return startSuccess;
    }

    private boolean startRtspPlayback() {
        boolean startSuccess = false;

        playType = PlayType.RTSP;

        PlaybackSession2 playbackSession = getPlaybackHandle();
        PlaybackRequest request = playbackSession.getRequest();
        PlaybackRange range = playbackSession.getRange();
        PlaybackParams params = playbackSession.getParams();
        Calendar startTime = playbackSession.getStartTime();
        Calendar endTime = playbackSession.getEndTime();

        sessionHandle = RtspClient.getInstance().createRtspClientEngine(
                rtspCallback, 0);
        if (-1 == sessionHandle) {
            int error = RtspClient.getInstance().getLastError();
            setErrorCode(error);
            return false;
        }

        StringBuilder url = new StringBuilder("");
        url.append(params.getServerUrl()).append("/vtdutoken?ssid=")
                .append(Shipin7NetSDK.getSessionId()).append("&sn=")
                .append(request.getDevSerial()).append("&cno=").append(range.getChannelNo())
                .append("&key=").append(request.getOperationCode()).append("_")
                .append(1).append("_").append(request.getKey());

        String token = TokenManager.getInstance().nextToken();
        if (TextUtils.isEmpty(token)) {
            Logger.error(new Throwable("获取token失败"));
            setErrorCode(99991);// 获取token失败
            return false;
        }
        String permanentKey = request.getPermanentKey();
        if (TextUtils.isEmpty(permanentKey)) {
            permanentKey = "null";
        }

        StringBuffer nokiaURL = new StringBuffer();
        nokiaURL.append("rtsp://").append(request.getRtspServerIp()).append(":")
                .append(request.getRtspServerPort()).append("/Cfile://")
                .append(request.getDevSerial()).append(":").append(range.getChannelNo())
                .append(":").append("0").append(":").append("0")
                .append(":").append(TimeFormat.format(startTime))
                .append(":").append(TimeFormat.format(endTime)).append(":")
                .append(request.getServerIp()).append(":")
                .append(request.getServerPort()).append("?")
                .append(Shipin7NetSDK.getSessionId()).append(":")
                .append(token).append(":").append(permanentKey)
                .append(":").append(0).append(":").append(3);

        url.setLength(0);
        url.append(nokiaURL.toString());

        ABS_TIME startABSTime = TimeFormat.toAbsTime(startTime);
        ABS_TIME endABSTime = TimeFormat.toAbsTime(endTime);

        String username = request.getUserName();
        if (TextUtils.isEmpty(username)) {
            username = "admin";
        }
        String password = request.getPermanentKey();
        if (TextUtils.isEmpty(password)) {
            password = "ABCDEF";
        }

        boolean success = RtspClient.getInstance().playbackByTime(sessionHandle,
                url.toString(), username, password, startABSTime,
                endABSTime);
        if (!success) {
            int error = RtspClient.getInstance().getLastError();
            setRtspError(error);
            RtspClient.getInstance().releaseRtspClientEngineer(sessionHandle);
            sessionHandle = -1;
        } else {
            startSuccess = true;
        }
        return startSuccess;
    }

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

    @Override
    public boolean pause() {
        boolean result = false;

        if (-1 == this.playPort
                || PlayState.PLAY != this.state) {
            this.setErrorCode(5607);
            return result;
        }

        if (!Player.getInstance().pause(this.playPort, 1)) {
            int error = Player.getInstance().getLastError(this.playPort);
            setPlayerError(error);
            return result;
        }

        if (this.playing) {
            this.state = PlayState.PAUSE;
            result = true;
        } else {
            if (playType == PlayType.CAS) {
                if (!CASClient.getInstance().playbackPause(sessionHandle)) {
                    int error = CASClient.getInstance().getLastError();
                    setCasError(error);
                    return result;
                }
            } else {
                if (!RtspClient.getInstance().pause(sessionHandle)) {
                    int error = RtspClient.getInstance().getLastError();
                    setRtspError(error);
                    return result;
                }
            }

            this.state = PlayState.PAUSE;
            result = true;
        }

        return result;
    }

    @Override
    public boolean resume() {
        boolean result = false;

        if (-1 == this.playPort
                || PlayState.PAUSE != this.state) {
            this.setErrorCode(5607);
            return result;
        }

        if (!Player.getInstance().pause(this.playPort, 0)) {
            int error = Player.getInstance().getLastError(this.playPort);
            setPlayerError(error);
            return result;
        }

        if (this.playing) {

            this.state = PlayState.PLAY;
            result = true;
        } else {
            if (playType == PlayType.CAS) {
                if (!CASClient.getInstance().playbackResume(sessionHandle)) {
                    int error = CASClient.getInstance().getLastError();
                    setCasError(error);
                    return result;
                }
            } else {
                if (!RtspClient.getInstance().resume(sessionHandle)) {
                    int error = RtspClient.getInstance().getLastError();
                    setRtspError(error);
                    return result;
                }
            }

            this.state = PlayState.PLAY;
            result = true;
        }

        return result;
    }

    @Override
    public boolean start() {
        boolean result = false;
        synchronized (this.lock) {
            if (super.start()) {
                PlaybackSession2 playbackSession = getPlaybackHandle();
                PlaybackRequest request = playbackSession.getRequest();
                boolean success = false;
                switch (request.getLinkMode()) {
                    case 0:
                    case 1:
                        // 先尝试CAS，失败后改用RTSP
                        success = startCasPlayback();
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
                } else if (!openPlayer()) {
                    if (playType == PlayType.CAS) {
                        stopCasPlayback();
                    } else {
                        stopRtspPlayback();
                    }

                    closePlayer();
                    result = onStartFailed(playbackSession);
                } else {
                    endOfStream = false;

                    TaskScheduler.getInstance().addTask(source);
                    this.state = PlayState.PLAY;
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public void stop() {
        synchronized (this.lock) {
            this.state = PlayState.STOP;

            if (null != source) {
                TaskScheduler.getInstance().removeTask(source);
            }

            if (this.timer.isRunning()) {
                this.timer.cancel();
            }

            if (playType == PlayType.CAS) {
                stopCasPlayback();
            } else {
                stopRtspPlayback();
            }

            closePlayer();

            super.stop();
        }
    }

    @Override
    protected void initCallbacks() {
        casCallback = new CasPlaybackCallback(this);
        rtspCallback = new RtspPlaybackCallback(this);
        source = new PlaybackTask(this);
    }

    @Override
    protected PlaybackSession getInfo() {
        return getPlaybackHandle();
    }

    protected PlaybackSession2 getPlaybackHandle() {
        return (PlaybackSession2) super.getInfo();
    }
}
