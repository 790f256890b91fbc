/*
 * Plays a camera channel through the account's server. startPlayback needs server info, a passing
 * verify code check and a non-empty device address. It then copies device fields into a
 * PlaybackRequest and server addresses into PlaybackParams to build a VodSession and start the
 * engine. Window and rate calls go to the engine, and pause and seek are refused. resetState only
 * stops the engine, because no login is made here.
 */
package com.elrilor.view.business.playback.player;

import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.business.cas.CasDeviceService;
import com.elrilor.view.business.cas.ServerInfoWrapper;
import com.elrilor.view.business.playback.PlaybackFactory;
import com.elrilor.view.business.playback.session.VodSession;
import com.elrilor.view.business.playback.session.param.PlaybackParams;
import com.elrilor.view.business.playback.session.param.PlaybackRange;
import com.elrilor.view.business.playback.session.param.PlaybackRequest;
import com.elrilor.view.business.settings.SettingsManager;
import com.elrilor.view.entity.CameraInfo;
import com.elrilor.view.entity.channel.ChannelDetail;
import com.elrilor.view.error.ErrorMessages;

public class VodPlayer extends PlayerBase {

    public VodPlayer(SurfaceView surface, CameraInfo item, ChannelDetail track, Handler handler) {
        super(surface, item, track, handler);
    }

    @Override
    public boolean setWindow(int pos, int style) {
        if (engine == null) {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }
        if (!engine.seekFrame(pos, style)) {
            ErrorMessages.getInstance().setErrorCode(engine.getStatus());
            return false;
        }
        return true;
    }

    @Override
    public boolean setPlaybackRate(boolean position, int rate, int channel) {
        if (engine == null) {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }
        if (!engine.setSoundEnabled(position, rate, channel)) {
            ErrorMessages.getInstance().setErrorCode(engine.getStatus());
            return false;
        }
        return true;
    }

    @Override
    public synchronized boolean startPlayback() {
        if (!super.startPlayback()) return false;
        // A released player returns false with error code 0.
        if (isReleased()) {
            ErrorMessages.getInstance().setErrorCode(0);
            return false;
        }
        // Passes false to getServerInfo. A null result returns false without setting an error code
        // here.
        ServerInfoWrapper service = AccountManager.getInstance().getServerInfo(false);
        if (service == null) {
            return false;
        }
        CameraInfo item = getCameraInfo();
        ChannelDetail track = getChannelDetail();
        // A failed verify code check sets 105002.
        if (!CasDeviceService.getInstance().checkVerifyCode(item)) {
            ErrorMessages.getInstance().setErrorCode(105002);
            return false;
        }
        // The results of these two calls are not checked, so the start then depends on the address
        // test below.
        CasDeviceService.getInstance().fetchOperationCode(item);
        CasDeviceService.getInstance().verifyDevice(item);
        // An empty or null address returns false without setting an error code.
        if (TextUtils.isEmpty(item.getAddress())) {
            return false;
        }
        // isOnline feeds both the constructor and setActive. The setter and getter pairs are fixed
        // by this code rather than by matching names, for example setPlayMode takes getHttpPort
        // and setMode takes getChannelCount, so keep them as written.
        PlaybackRequest device = new PlaybackRequest(
                item.isOnline(), item.getImageUrl());
        device.setHost(item.getDomainName());
        device.setPort(item.getPort());
        device.setExtra(item.getUserName());
        device.setTransport(item.getDeviceType());
        device.setEnabled(item.isSelected());
        device.setPassword(item.getPassword());
        device.setChannel(item.getStartChannel());
        device.setPlayMode(item.getHttpPort());
        device.setToken(item.getAddress());
        device.setUrl(item.getRegisterName());
        device.setStreamType(item.getServerPort());
        device.setChannelName(item.getDeviceName());
        device.setMode(item.getChannelCount());
        device.setActive(item.isOnline());
        device.setLevel(item.getLevel());
        device.setDeviceId(item.getSerialNo());
        device.setStreamIndex(item.getSortIndex());
        // The channel number and source type select the stream.
        PlaybackRange range = new PlaybackRange(track.getChannelNo(), track.getSourceType());
        PlaybackParams params = new PlaybackParams();
        // Server addresses and ports fill the params one to one, for example getStun1Port goes
        // into setFrameRate, so change both sides together.
        params.setAddress(service.getAuthAddr());
        params.setAccount(service.getPushAddr());
        params.setStartFrame(service.getPushHttpPort());
        params.setEndFrame(service.getPushHttpsPort());
        params.setFileName(service.getStun1Addr());
        params.setFrameRate(service.getStun1Port());
        params.setCodec(service.getStun2Addr());
        params.setSampleRate(service.getStun2Port());
        params.setLabel(service.getTtsAddr());
        params.setChannelIndex(service.getTtsPort());
        params.setDescription(service.getVtmAddr());
        params.setVersion(service.getVtmPort());
        // The paused flag comes from settings, as in the other players.
        final boolean check = SettingsManager.getInstance().isEnabled();
        VodSession session = new VodSession(getSurface().getHolder(),
                device, range, params);
        session.setPaused(check);
        engine = PlaybackFactory.create(session);
        // There is no retry here: any failure copies the engine status.
        if (!engine.play()) {
            ErrorMessages.getInstance().setErrorCode(engine.getStatus());
            return false;
        }
        return true;
    }

    @Override
    public synchronized void resetState() {
        super.resetState();
        markReleased();
        // Only the engine is torn down. The track flags were already cleared by super.resetState.
        if (engine != null) {
            engine.stop();
            engine = null;
        }
    }

    /**
     * Refused without touching the engine or the error code.
     */
    @Override
    public boolean canPause() {
        return false;
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    private CameraInfo getCameraInfo() {
        return (CameraInfo) item;
    }

    private ChannelDetail getChannelDetail() {
        return (ChannelDetail) track;
    }

}
