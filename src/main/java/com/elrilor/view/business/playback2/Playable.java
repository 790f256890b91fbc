/*
 * Common contract for the players in this package: listener registration, playback control (play,
 * pause, resume, stop, seek, speed), sound and display options, and status queries. The shown
 * implementations answer operations they don't support with false or 0 rather than throwing. A
 * false result can therefore mean either a failure or no support.
 */
package com.elrilor.view.business.playback2;

import com.elrilor.view.business.play.component.recording.RecordCallback;
import com.elrilor.view.business.playback3.PlayerParams;
import com.elrilor.view.business.playback3.StateItem;

/**
 * 可播放的
 */

public interface Playable {

    void setStateListener(StateListener l);

    /**
     * 进度显示回调(for onProgress);
     */
    void setProgressListener(ProgressListener l);


    void setEndListener(EndListener l);


    void setErrorListener(RecordCallback l);

    // player

    boolean pause();


    boolean setSpeedLevel(int iLevel);

    /**
     * Implementations read these ints differently. FilePlayer always returns false, while
     * RealTimePlayer treats them as a stream type and a value passed on to its controller.
     */
    boolean seekFrame(int frameIndex, int iStreamType);

    boolean seekTo(long timestamp);

    boolean setStreamOption(PlayerParams co);

    boolean setFileNames(String filePlay, String fileRecord);

    boolean setSoundEnabled(boolean enabled,int iStreamType, int player);

    boolean setRegion(boolean highRegionEnabled, StateItem r, StateItem screen);

    boolean resume();

    boolean setFrameRate(int xValue);

    long getTotalTime();

    int getPlayedTime();

    /**
     * 开始播放
     * @return "true" 播放成功； "false" 失败；
     */
    boolean play();

    /**
     * 停止播放
     */
    void stop();

    boolean enableSound();

    boolean setDisplayMode(int iValue);

    boolean isFisheyeEnabled();

    boolean isRegionEnabled();

    boolean isPlaying();

    boolean isPaused();

    FrameData getPlayConfig();

    long getBufferedTime();

    boolean isSeekable();

    /**
     * 获取播放器的状态
     * @return 播放任务当前的状态
     */
    int getStatus();


    /**
     * @return "true" Session可播放; "false" Session不可播放;
     */
    boolean isReady();
}
