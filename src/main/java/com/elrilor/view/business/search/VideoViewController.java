package com.elrilor.view.business.search;

import android.view.SurfaceView;

import com.elrilor.view.business.playback3.PlayerParams;
import com.elrilor.view.business.playback3.StateItem;
import com.elrilor.view.business.video.control.PlaybackController;
import com.elrilor.view.business.playback.player.ProgressListener;
import com.elrilor.view.business.playback.player.SourceListener;
import com.elrilor.view.entity.CameraInfo;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.ChannelBase;
import com.elrilor.view.entity.channel.ChannelDetail;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.ui.control.playback.quality.level.QualityLevel;

import java.util.Calendar;

/**
 * 视频播放显示
 */
public interface VideoViewController {
    void setSourceListener(SourceListener l);

    void setProgressListener(ProgressListener l);

    void setCallbacks(PlaybackCallbackRegistry registry);

    PlaybackController createController(SurfaceView window, boolean playback);

    /**
     * 播放直播视频
     *
     * @param channel     通道信息
     */
    void playLive(SurfaceView window, CameraInfo info, ChannelDetail channel);

    /**
     * 播放回放视频
     *
     * @param begin    开始时间
     * @param end      结束时间
     */
    void playRecord(SurfaceView window, CameraInfo info, ChannelDetail channel, Calendar begin, Calendar end, boolean download);

    // 播放直播视频
    void playLive(SurfaceView window, DeviceConfig config, LocalChannel info);

    void playRecord(SurfaceView window, DeviceConfig config, LocalChannel info, Calendar begin, Calendar end, boolean download);

    boolean isPlaying(SurfaceView window);

    boolean isFullScreen(SurfaceView window);

    boolean isPaused(SurfaceView window);

    /**
     * 是否处于准备完成状态
     */
    boolean isReady(SurfaceView window);

    boolean isSoundOn(SurfaceView window);

    boolean isMuted(SurfaceView window);

    boolean setSpeed(SurfaceView window, int speed);

    boolean resume(SurfaceView window);

    ChannelBase getChannel(SurfaceView window);

    boolean pause(SurfaceView window);

    boolean isLoading(SurfaceView window);

    boolean setWindow(SurfaceView window, int x, int y);

    boolean setDisplayMode(SurfaceView window, int mode);

    boolean setPlaybackRate(SurfaceView window, int rate);

    boolean setPlayerParams(SurfaceView window, PlayerParams params);

    /**
     * 根据清晰度level进行设置清晰度
     */
    boolean setQuality(SurfaceView window, QualityLevel level);

    boolean setRegion(SurfaceView window, boolean soundOn, int channel, int region);

    boolean setRange(SurfaceView window, boolean checked, StateItem item1, StateItem item2);
}
