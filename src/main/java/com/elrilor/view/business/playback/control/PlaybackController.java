/*
 * Drives one player through a start and stop cycle on background threads, and forwards every other
 * playback request straight to the wrapped PlayerBase. start launches a StartThread once and marks
 * the state STARTING. stop, which takes effect only after start and only once, marks the player
 * released and the state STOPING under the shared lock, then launches a StopThread. Both threads
 * read the started and stopped flags and the listener, and they report back through the
 * PlaybackListener. The lock returned by getLock orders the stop flag against StartThread's final
 * state update.
 */
package com.elrilor.view.business.playback.control;

import com.elrilor.view.business.playback3.PlayerParams;
import com.elrilor.view.business.playback3.StateItem;
import com.elrilor.view.business.playback.player.PlayerBase;
import com.elrilor.view.ui.control.playback.quality.model.QualityLevel;

public class PlaybackController {
    private Object lock = new Object();
    /**
     * Public and mutable; StopThread polls up to 600 times at 50 ms, about 30 seconds, for started
     * to become true.
     */
    public static int MAX_START_WAIT = 600;
    public static int STOP_POLL_INTERVAL = 50;
    private PlayState state = PlayState.IDLE;
    /**
     * Both flags only ever move from false to true, so a controller starts at most once and stops
     * at most once and is not reused afterwards.
     */
    protected boolean started = false;
    protected boolean stopped = false;
    protected PlaybackListener listener = null;
    PlayerBase player = null;
    Clock clock = null;

    public PlaybackController(PlayerBase player) {
        this.player = player;
        this.clock = new PlayerClock(this);
    }

    public synchronized void start() {
        // A second call does nothing, even after stop.
        if (!started) {
            started = true;
            setState(PlayState.STARTING);
            new StartThread(this).start();
        }
    }

    /**
     * Not synchronized itself; callers in this package set the state from the synchronized start
     * or while holding the lock.
     */
    public void setState(PlayState state) {
        this.state = state;
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public boolean selectStream(int channel) {
        return this.player.selectTrack(channel);
    }

    public boolean selectStreamAt(int index, int position) {
        return this.player.setWindow(index, position);
    }

    public boolean setClip(PlayerParams clip) {
        return this.player.setClip(clip);
    }

    public boolean setQuality(QualityLevel quality) {
        return this.player.switchQuality(quality);
    }

    public boolean applyRegion(boolean slowDirection, StateItem regionStart, StateItem regionStop) {
        return this.player.setRangeMode(slowDirection, regionStart, regionStop);
    }

    public boolean applyOption(boolean slowDirection, int stepValue, int stepCount) {
        return this.player.setPlaybackRate(slowDirection, stepValue, stepCount);
    }

    public synchronized void stop() {
        // A stop before start is ignored, so a never-started controller gets no STOPING state and
        // no onStopped callback.
        if (started && !stopped) {
            // StartThread checks stopped under this same lock, so it either reports its start
            // result before this block runs or sees stopped and stays silent.
            synchronized (getLock()) {
                stopped = true;
                this.player.markReleased();
                setState(PlayState.STOPING);
            }
            new StopThread(this).start();
        }
    }

    public boolean setQuality(int state) {
        return this.player.selectSubtitle(state);
    }

    public boolean isRecording() {
        return this.player.canPause();
    }

    public boolean setSpeed(int matrix) {
        return this.player.selectStream(matrix);
    }

    public boolean isPaused() {
        return this.player.canSeek();
    }

    public boolean isSoundOn() {
        return this.player.cacheLocal();
    }

    public boolean isMuted() {
        return this.player.prepareOffline();
    }

    public boolean isLive() {
        return this.player.resume();
    }

    public boolean isReady() {
        return this.player.start();
    }

    public boolean isFullScreen() {
        return this.player.isPlaying();
    }

    public boolean isLoading() {
        return this.player.isReady();
    }

    public PlayerBase getPlayer() {
        return this.player;
    }

    public PlayState getState() {
        return this.state;
    }

    public Object getLock() {
        return lock;
    }
    public boolean isBuffering() {
        return this.player.isLoaded();
    }
}
