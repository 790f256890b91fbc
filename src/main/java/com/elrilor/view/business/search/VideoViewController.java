/*
 * Video playback control for SurfaceViews. Every play call, query and setting takes the target
 * SurfaceView first. There are two play families: one takes a CameraInfo with a ChannelDetail, the
 * other a DeviceConfig with a LocalChannel. Three setters register the source, progress and
 * playback-lifecycle listeners.
 */
package com.elrilor.view.business.search;

import android.view.SurfaceView;

import com.elrilor.view.business.playback3.PlayerParams;
import com.elrilor.view.business.playback3.StateItem;
import com.elrilor.view.business.playback.control.PlaybackController;
import com.elrilor.view.business.playback.player.ProgressListener;
import com.elrilor.view.business.playback.player.SourceListener;
import com.elrilor.view.entity.CameraInfo;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.ChannelBase;
import com.elrilor.view.entity.channel.ChannelDetail;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.ui.control.playback.quality.model.QualityLevel;

import java.util.Calendar;

/**
 * 视频播放显示
 */
public interface VideoViewController {
    void setCallback(SourceListener l);

    void setViewListener(ProgressListener l);

    void setListener(PlaybackCallbackRegistry registry);

    /**
     * PlaybackController here resolves to the imported playback.control type, because a
     * single-type import shadows the same-package interface of that name.
     */
    PlaybackController getController(SurfaceView window, boolean playback);

    /**
     * 播放直播视频
     *
     * @param channel     通道信息
     */
    void playVod(SurfaceView window, CameraInfo info, ChannelDetail channel);

    /**
     * 播放回放视频
     *
     * @param begin    开始时间
     * @param end      结束时间
     */
    void playRecord(SurfaceView window, CameraInfo info, ChannelDetail channel, Calendar begin, Calendar end, boolean download);

    // 播放直播视频
    void playLive(SurfaceView window, DeviceConfig config, LocalChannel info);

    /**
     * Takes a begin and an end Calendar and a download flag, like playRecord in the CameraInfo
     * family.
     */
    void playTimeshift(SurfaceView window, DeviceConfig config, LocalChannel info, Calendar begin, Calendar end, boolean download);

    boolean isLive(SurfaceView window);

    boolean isFullScreen(SurfaceView window);

    boolean isPaused(SurfaceView window);

    /**
     * 是否处于准备完成状态
     */
    boolean isReady(SurfaceView window);

    boolean isSoundOn(SurfaceView window);

    boolean isMuted(SurfaceView window);

    boolean setSpeed(SurfaceView window, int speed);

    boolean isRecording(SurfaceView window);

    boolean isFisheyeEnabled(SurfaceView window);

    boolean isCaptureOrEnlargeOn(SurfaceView window);

    ChannelBase getChannel(SurfaceView window);

    boolean isBuffering(SurfaceView window);

    boolean isLoading(SurfaceView window);

    /**
     * Chooses a stream from an x, y point, while selectStream chooses by an int mode.
     */
    boolean selectStreamAt(SurfaceView window, int x, int y);

    boolean selectStream(SurfaceView window, int mode);

    /**
     * Overloaded by a QualityLevel variant; this one takes an int rate.
     */
    boolean setQuality(SurfaceView window, int rate);

    boolean setClip(SurfaceView window, PlayerParams params);

    /**
     * 根据清晰度level进行设置清晰度
     */
    boolean setQuality(SurfaceView window, QualityLevel level);

    /**
     * Applies the sound flag, the channel and the region together in one call.
     */
    boolean applyOption(SurfaceView window, boolean soundOn, int channel, int region);

    boolean applyRegion(SurfaceView window, boolean checked, StateItem item1, StateItem item2);
}
