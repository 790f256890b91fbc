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
        if (!engine.seekFramePlayable(pos, style)) {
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
        if (!engine.setSoundPlayable(position, rate, channel)) {
            ErrorMessages.getInstance().setErrorCode(engine.getStatus());
            return false;
        }
        return true;
    }

    @Override
    public synchronized boolean startPlayback() {
        if (!super.startPlayback()) return false;
        if (isReleased()) {
            ErrorMessages.getInstance().setErrorCode(0);
            return false;
        }
        ServerInfoWrapper service = AccountManager.getInstance().getServerInfo(false);
        if (service == null) {
            return false;
        }
        CameraInfo item = getCameraInfo();
        ChannelDetail track = getChannelDetail();
        if (!CasDeviceService.getInstance().checkVerifyCode(item)) {
            ErrorMessages.getInstance().setErrorCode(105002);
            return false;
        }
        CasDeviceService.getInstance().fetchOperationCode(item);
        CasDeviceService.getInstance().verifyDevice(item);
        if (TextUtils.isEmpty(item.getAddress())) {
            return false;
        }
        PlaybackRequest device = new PlaybackRequest(
                item.isOnline(), item.getImageUrl());
        device.setDomainName(item.getDomainName());
        device.setPort(item.getPort());
        device.setUserName(item.getUserName());
        device.setDeviceType(item.getDeviceType());
        device.setSelected(item.isSelected());
        device.setPassword(item.getPassword());
        device.setStartChannel(item.getStartChannel());
        device.setHttpPort(item.getHttpPort());
        device.setAddress(item.getAddress());
        device.setPublicAddress(item.getPublicAddress());
        device.setLocalAddress(item.getLocalAddress());
        device.setDeviceName(item.getDeviceName());
        device.setChannelCount(item.getChannelCount());
        device.setOnline(item.isOnline());
        device.setImageUrl(item.getImageUrl());
        device.setChannelNo(item.getChannelNo());
        device.setSdkPort(item.getSdkPort());
        device.setLevel(item.getLevel());
        device.setSerialNo(item.getSerialNo());
        device.setSortIndex(item.getSortIndex());
        PlaybackRange range = new PlaybackRange(track.getChannelNo(), track.getSourceType());
        PlaybackParams params = new PlaybackParams();
        params.setAuthAddr(service.getAuthAddr());
        params.setPushAddr(service.getPushAddr());
        params.setPushHttpPort(service.getPushHttpPort());
        params.setPushHttpsPort(service.getPushHttpsPort());
        params.setStun1Addr(service.getStun1Addr());
        params.setStun1Port(service.getStun1Port());
        params.setStun2Addr(service.getStun2Addr());
        params.setStun2Port(service.getStun2Port());
        params.setTtsAddr(service.getTtsAddr());
        params.setTtsPort(service.getTtsPort());
        params.setVtmAddr(service.getVtmAddr());
        params.setVtmPort(service.getVtmPort());
        final boolean check = SettingsManager.getInstance().isEnabled();
        VodSession session = new VodSession(getSurface().getHolder(),
                device, range, params);
        session.setHardwareDecode(check);
        engine = PlaybackFactory.create(session);
        if (!engine.playPlayable()) {
            ErrorMessages.getInstance().setErrorCode(engine.getStatus());
            return false;
        }
        return true;
    }

    @Override
    public synchronized void resetState() {
        super.resetState();
        markReleased();
        if (engine != null) {
            engine.stopPlayable();
            engine = null;
        }
    }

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
