/*
 * Starts playback of a recording stored on a camera or its parent device, over a fixed time
 * window. The constructor copies the requested start and end times into the inherited calendars,
 * and startPlayback then runs a chain of checks where any failure returns false: the base class,
 * the released state, the server info, the verify code, the device address and, optionally, a
 * record search. After the checks it builds a PlaybackRequest from the device, a PlaybackRange
 * from the track and a PlaybackParams from the server info. It hands these to PlaybackFactory to
 * get the engine and attaches the listeners. resetState stops that engine, and window and rate
 * changes are not supported here.
 */
package com.elrilor.view.business.playback.player;

import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.elrilor.view.util.Logger;
import com.elrilor.view.business.record.CasPlaybackSearch;
import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.business.cas.CasDeviceService;
import com.elrilor.view.business.cas.ServerInfoWrapper;
import com.elrilor.view.business.playback.PlaybackFactory;
import com.elrilor.view.business.playback.session.PlaybackSession2;
import com.elrilor.view.business.playback.session.param.PlaybackParams;
import com.elrilor.view.business.playback.session.param.PlaybackRange;
import com.elrilor.view.business.playback.session.param.PlaybackRequest;
import com.elrilor.view.business.settings.SettingsManager;
import com.elrilor.view.entity.CameraInfo;
import com.elrilor.view.entity.channel.ChannelDetail;
import com.elrilor.view.error.ErrorMessages;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 设备录像回放
 */
public class PlaybackRecordTask extends PlayerBase
{
    private static final String TAG = "CustomLog";

    public PlaybackRecordTask(SurfaceView surface, CameraInfo camera, ChannelDetail channel, Calendar startTime,
                       Calendar endTime, boolean enableTimeCheck, Handler callbackHandler)
    {
        super(surface, camera, channel, callbackHandler);
        // Only the millisecond values are taken from the arguments; the caller's Calendar objects
        // are not kept.
        this.startTime.setTimeInMillis(startTime.getTimeInMillis());
        this.endTime.setTimeInMillis(endTime.getTimeInMillis());
        this.checkRange = enableTimeCheck;
        //输出时间日志
        SimpleDateFormat debugFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale
                .getDefault());
        Logger.info(TAG, "CustomLog A EZVIZ回放开始时间: " + debugFormat.format(this.startTime.getTimeInMillis()) + " 结束时间： " + debugFormat.format(this.endTime.getTimeInMillis()));
    }

    /**
     * Returns the inherited item field cast to CameraInfo, so item must hold a CameraInfo when
     * startPlayback runs.
     */
    private CameraInfo initCallbacks()
    {
        return (CameraInfo) this.item;
    }

    /**
     * Returns the inherited track field cast to ChannelDetail; it supplies the channel number,
     * source type and the end-time cap.
     */
    private ChannelDetail getPlaybackPlan()
    {
        return (ChannelDetail) this.track;
    }


    /**
     * Always refuses; this playback type has no window positioning.
     */
    @Override
    public boolean setWindow(int x, int y)
    {
        return false;
    }

    /**
     * Always refuses; speed changes are not supported for this playback.
     */
    @Override
    public boolean setPlaybackRate(boolean isForward, int selected, int maxSpeed)
    {
        return false;
    }

    /**
     * Synchronized on the same monitor as resetState, so a reset cannot run in the middle of a
     * start.
     */
    @Override
    public synchronized boolean startPlayback()
    {
        // A base-class failure returns at once, and no error code is set at this point.
        if (!super.startPlayback())
        {
            return false;
        }

        // A released task sets error code 0 and never creates an engine.
        if (isReleased())
        {
            ErrorMessages.getInstance().setErrorCode(0);
            return false;
        }

        //确认服务器配置信息是否完整
        ServerInfoWrapper serverInfo = AccountManager.getInstance().getServerInfo(false);
        // Without server info the start aborts, and no error code is set here.
        if (serverInfo == null)
        {
            return false;
        }

        CameraInfo playbackCamera = initCallbacks();
        //确认设备验证码是否可用
        if (!CasDeviceService.getInstance().checkVerifyCode(playbackCamera))
        {
            ErrorMessages.getInstance().setErrorCode(105002);
            return false;
        }
        //是否IPC设备
        boolean isIpcType = false;
        //IPC 通道号
        int ipcChannelNo = -1;
        //切换到 DVR 之前的在线状态和名称
        boolean originalOnline = playbackCamera.isOnline();
        String originalName = playbackCamera.getImageUrl();
        // For a registered camera its own channel number is kept, and from here on all device data
        // comes from the parent returned by getParent().
        if (playbackCamera.isRegistered())
        {
            isIpcType = true;
            //保存 IPC 通道号
            ipcChannelNo = playbackCamera.getChannelNo();
            //IPC，取得 DVR 信息
            playbackCamera = playbackCamera.getParent();
        }
        ChannelDetail recordTrack = getPlaybackPlan();

        // Both calls are made on the device that will serve playback, and their results are not
        // checked; only the address check below can stop the start.
        CasDeviceService.getInstance().fetchOperationCode(playbackCamera);
        CasDeviceService.getInstance().verifyDevice(playbackCamera);

        // An empty address from the device aborts the start.
        if (TextUtils.isEmpty(playbackCamera
                .getAddress()))
        {
            return false;
        }
        if (checkRange)    //判断对应时间段是否有录像
        {
            // With checking enabled, the start continues only if a record is found for the window;
            // ipcChannelNo is still -1 here for an unregistered camera.
            if (!CasPlaybackSearch.getInstance().searchRecords(playbackCamera, recordTrack, startTime, endTime, ipcChannelNo))
            {
                return false;
            }
        }
        //装载对应数据
        PlaybackRequest playbackData = new PlaybackRequest(playbackCamera.isOnline(), playbackCamera.getImageUrl());
        playbackData.setHost(playbackCamera.getDomainName());
        playbackData.setPort(playbackCamera.getPort());
        playbackData.setExtra(playbackCamera.getUserName());
        playbackData.setTransport(playbackCamera.getDeviceType());
        playbackData.setEnabled(playbackCamera.isSelected());
        playbackData.setPassword(playbackCamera.getPassword());
        playbackData.setChannel(playbackCamera.getStartChannel());
        playbackData.setPlayMode(playbackCamera.getHttpPort());
        playbackData.setToken(playbackCamera.getAddress());
        playbackData.setUrl(playbackCamera.getRegisterName());
        playbackData.setStreamType(playbackCamera.getServerPort());
        playbackData.setChannelName(playbackCamera.getDeviceName());
        playbackData.setMode(playbackCamera.getChannelCount());
        playbackData.setActive(originalOnline);
        playbackData.setName(originalName);
        playbackData.setLevel(playbackCamera.getLevel());
        playbackData.setDeviceId(playbackCamera.getSerialNo());
        playbackData.setStreamIndex(playbackCamera.getSortIndex());
        // Registered cameras seek by their own channel, and others by the track's channel.
        // Example: a registered camera on channel 3 seeks channel 3 whatever the track says.
        int seekChannel = isIpcType ? ipcChannelNo : recordTrack.getChannelNo();
        PlaybackRange playbackParam = new PlaybackRange(seekChannel, recordTrack.getSourceType());
        PlaybackParams policyParam = new PlaybackParams();
        policyParam.setAddress(serverInfo.getAuthAddr());
        policyParam.setAccount(serverInfo.getPushAddr());
        policyParam.setStartFrame(serverInfo.getPushHttpPort());
        policyParam.setEndFrame(serverInfo.getPushHttpsPort());
        policyParam.setFileName(serverInfo.getStun1Addr());
        policyParam.setFrameRate(serverInfo.getStun1Port());
        policyParam.setCodec(serverInfo.getStun2Addr());
        policyParam.setSampleRate(serverInfo.getStun2Port());
        policyParam.setLabel(serverInfo.getTtsAddr());
        policyParam.setChannelIndex(serverInfo.getTtsPort());
        policyParam.setDescription(serverInfo.getVtmAddr());
        policyParam.setVersion(serverInfo.getVtmPort());
        // The end time is capped at the track's end; the start time is not adjusted. Example: a
        // track ending at 10:30 and a request ending at 11:00 give 10:30.
        Calendar adjustEndTime=Calendar.getInstance();
        if(recordTrack.getEndTimeMillis()<endTime.getTimeInMillis()){

            adjustEndTime.setTimeInMillis(recordTrack.getEndTimeMillis());
        }else{
            adjustEndTime.setTimeInMillis(endTime.getTimeInMillis());
        }

        //输出时间日志
        SimpleDateFormat debugFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale
                .getDefault());
        Logger.info(TAG, "CustomLog B EZVIZ回放开始时间: " + debugFormat2.format(startTime.getTimeInMillis()) + " 结束时间： " + debugFormat2.format(endTime.getTimeInMillis()) + " 调整后的结束时间： " + debugFormat2.format(adjustEndTime.getTimeInMillis()));

        //创建回放会话中的Session对象
        PlaybackSession2 param = new PlaybackSession2(getSurface().getHolder(), playbackData, playbackParam,
                policyParam, startTime, adjustEndTime);
        // The session's paused flag comes straight from the global settings flag.
        param.setPaused(SettingsManager.getInstance().isEnabled());
        //创建对应的回放策略对象
        engine = PlaybackFactory.create(param);
        // On failure the engine's status becomes the error code, and engine stays assigned, so
        // resetState still stops it.
        if (!engine.play())
        {
            ErrorMessages.getInstance().setErrorCode(engine.getStatus());
            return false;
        }
        //设置回放回调用的函数
        engine.setStateListener(prepareCallback);
        engine.setProgressListener(progressCallback);
        engine.setEndListener(completeCallback);
        return true;
    }

    /**
     * Calls the base reset, marks the task released, then stops the engine and nulls it, so a
     * second call leaves the engine alone.
     */
    @Override
    public synchronized void resetState()
    {
        super.resetState();
        markReleased();
        if (engine != null)
        {
            engine.stop();
            engine = null;
        }
    }


}
