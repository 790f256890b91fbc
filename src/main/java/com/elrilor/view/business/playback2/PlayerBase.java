/*
 * Common engine for players built on the PlayM4 library. play() only checks the session and arms
 * the first-frame latch. parseHeader opens a library port from a stream header, and startPlayer
 * waits up to ten seconds for the display callback to release the latch. While a port is open, the
 * other calls act on it: speed, fisheye, display region, recording, sound and JPEG capture. Every
 * failure is written through reportCode to ErrorMessages and kept for getStatus. releaseResources
 * stops recording and frees the port.
 */
package com.elrilor.view.business.playback2;

import android.view.SurfaceHolder;

import com.elrilor.view.business.play.component.recording.RecordCallback;
import com.elrilor.view.business.play.component.recording.Recorder;
import com.elrilor.view.business.playback.fisheye.FisheyeController;
import com.elrilor.view.business.playback.session.PlaybackSession;
import com.elrilor.view.business.playback3.PlayerParams;
import com.elrilor.view.business.playback3.StateItem;
import com.elrilor.view.business.util.BufferMode;
import com.elrilor.view.error.ErrorMessages;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 播放引擎基类：播放库端口、播放状态、显示/结束回调、录像、抓图、电子放大与鱼眼校正
 */
public abstract class PlayerBase implements Playable, SurfaceHolder.Callback {

    /**
     * -1 means no port is open; it is set by parseHeader and reset by releaseResources, and most
     * methods report 5607 and fail while it is -1.
     */
    protected int port = -1;

    /**
     * Written by play, stop and restartPlay; volatile, so reads on other threads see the latest
     * value.
     */
    protected volatile PlayState state = PlayState.STOP;

    protected final Object lock = new Object();

    /**
     * Rises on each successful parseHeader and falls on each release of a port, so it counts the
     * ports this object has open.
     */
    protected int openCount = 0;

    /**
     * Set by enableSound and cleared by isPaused; parseHeader checks it so a port opened later
     * starts sound at once.
     */
    protected boolean soundEnabled = false;

    /** 第一帧显示（或码流头解析失败）时释放 */
    protected CountDownLatch latch = new CountDownLatch(1);

    protected final Recorder recorder = new Recorder();

    protected EndListener endListener = null;

    private StateListener stateListener = null;

    protected final PlayerCallBack.PlayerDisplayCB displayCallback = (port, data, size, width, height, frameTime, type, reserved) -> {
        // Counts down only on the first frame; later frames find the count at zero and do nothing.
        if (0 < latch.getCount()) latch.countDown();
    };

    /** 播放结束 */
    protected final PlayerCallBack.PlayerPlayEndCB fileEndCallback = port -> {
        // The state listener is told before the end listener; either may be null.
        if (stateListener != null) stateListener.onStateChanged();
        if (endListener != null) endListener.onEnd();
    };

    private final PlaybackSession session;

    private final FisheyeController fisheye = new FisheyeController();

    private int displayMode = 0;
    private boolean regionEnabled = false;

    /**
     * Increased by feedStreamData and drained to zero by getBufferedTime.
     */
    private final AtomicLong receivedBytes = new AtomicLong();


    /**
     * True by default and set true again by play(); setHeaderParsed(false) makes startPlayer fail
     * even after the latch is released.
     */
    private volatile boolean headerParsed = true;

    /**
     * The last code passed to reportCode, returned by getStatus.
     */
    private int status = 0;

    public PlayerBase(PlaybackSession session) {
        this.session = session;
    }

    protected abstract void initCallback();

    protected PlaybackSession getBaseConfig() {
        return session;
    }

    protected boolean isSessionReady() {
        return session != null && session.getHolder() != null;
    }

    protected void reportCode(int code) {
        // All the report methods end here, so status and ErrorMessages hold the same last code.
        status = code;
        ErrorMessages.getInstance().setErrorCode(code);
    }

    /** 播放库错误码 */
    protected void reportError(int code) {
        reportCode(code);
    }

    protected void reportCasError(int code) {
        // CAS errors are offset by 380000: code 12 is reported as 380012.
        reportCode(380000 + code);
    }

    protected void reportRtspError(int code) {
        // RTSP errors are offset by 340000: code 5 is reported as 340005.
        reportCode(340000 + code);
    }

    protected void setHeaderParsed(boolean parsed) {
        headerParsed = parsed;
    }

    /** 用码流头打开播放库端口并开始显示 */
    protected boolean parseHeader(byte[] header, int size) {
        Player player = Player.getInstance();
        // -1 means the library gave no port; the last error is then read for port -1.
        int newPort = player.getPort();
        if (-1 == newPort) {
            reportError(player.getLastError(newPort));
            return false;
        }
        // A paused session gets the HARD buffer mode and any other gets SOFT; restartPlay clears
        // paused before trying again.
        int mode = session.isPaused() ? BufferMode.HARD.getCode() : BufferMode.SOFT.getCode();
        // The steps run in order and stop at the first false: stream mode, open with a
        // 2097152-byte buffer, decode mode, display and end callbacks, then play on the session's
        // holder. Any failure closes and frees the new port and leaves port unchanged.
        if (!player.setStreamOpenMode(newPort, 0) || !player.openStream(newPort, header, size, 2 * 1024 * 1024)
                || !player.setHardDecode(newPort, mode) || !player.setDisplayCB(newPort, displayCallback)
                || !player.setFileEndCB(newPort, fileEndCallback)
                || !player.play(newPort, session.getHolder())) {
            reportError(player.getLastError(newPort));
            player.closeStream(newPort);
            player.freePort(newPort);
            return false;
        }
        if (soundEnabled) player.playSound(newPort);
        // port is assigned only after every step succeeded.
        port = newPort;
        ++openCount;
        return true;
    }

    protected void feedStreamData(int dataType, byte[] buffer, int size) {
        // The base version only counts positive sizes for getBufferedTime.
        if (size > 0) receivedBytes.addAndGet(size);
    }

    /** 等待第一帧显示 */
    protected boolean startPlayer() {
        try {
            // Waits at most ten seconds; a timeout or an interrupt gives false, and success also
            // needs the header parsed and a port open.
            if (!latch.await(10, TimeUnit.SECONDS)) return false;
        } catch (InterruptedException e) {
            return false;
        }
        return headerParsed && -1 != port;
    }

    /** 硬解失败时改用软解重新播放 */
    protected boolean restartPlay(PlaybackSession session) {
        // Only a paused session is retried: clearing paused makes parseHeader choose SOFT, and
        // play() arms a fresh latch. Otherwise the player stops and code 200 is reported.
        if (session.isPaused()) {
            session.setPaused(false);
            return play();
        }
        state = PlayState.STOP;
        reportError(200);
        return false;
    }

    protected void releaseResources() {
        // Recording is stopped even when no port is open.
        if (recorder.isRecording()) recorder.stop();
        if (-1 == port) return;
        Player player = Player.getInstance();
        // Tears down in the order stop, close stream, close file, free port; then port goes back
        // to -1 and openCount drops by one.
        player.stop(port);
        player.closeStream(port);
        player.closeFile(port);
        player.freePort(port);
        port = -1;
        --openCount;
    }

    @Override
    public boolean play() {
        // 5606 when the session or its holder is missing, 5607 when a port is already open.
        if (!isSessionReady()) {
            reportCode(5606);
            return false;
        }
        if (-1 != port) {
            reportCode(5607);
            return false;
        }
        // A released latch can't be reused, so each play gets a new one, and headerParsed goes
        // back to true.
        latch = new CountDownLatch(1);
        headerParsed = true;
        state = PlayState.START;
        return true;
    }

    @Override
    public void stop() {
        state = PlayState.STOP;
        // Only sets STOP and removes this surface callback from the holder; the port stays open
        // until releaseResources.
        if (session != null && session.getHolder() != null) session.getHolder().removeCallback(this);
    }

    @Override
    public void setStateListener(StateListener l) {
        stateListener = l;
    }

    @Override
    public void setEndListener(EndListener l) {
        endListener = l;
    }

    @Override
    public void setErrorListener(RecordCallback l) {
        recorder.setCallback(l);
    }

    @Override
    public boolean pause() {
        // pause and resume always return false in this class.
        return false;
    }

    @Override
    public boolean resume() {
        return false;
    }

    @Override
    public boolean setSpeedLevel(int mode) {
        // setSpeedLevel ignores mode and calls fast once; setFrameRate ignores mode and calls slow
        // once.
        return changeSpeed(true);
    }

    @Override
    public boolean setFrameRate(int mode) {
        return changeSpeed(false);
    }

    protected boolean changeSpeed(boolean faster) {
        // Needs an open port and the PLAY state; START is not enough.
        if (-1 == port || PlayState.PLAY != state) {
            reportCode(5607);
            return false;
        }
        if (!(faster ? Player.getInstance().fast(port) : Player.getInstance().slow(port))) {
            reportError(Player.getInstance().getLastError(port));
            return false;
        }
        return true;
    }

    /** 鱼眼校正参数 */
    @Override
    public boolean setStreamOption(PlayerParams params) {
        if (-1 == port) {
            reportCode(5607);
            return false;
        }
        // Errors here come from the fisheye controller's own last error, not from the player.
        if (!fisheye.applyFecParam(port, 0, params)) {
            reportError(fisheye.getLastError2());
            return false;
        }
        return true;
    }

    /** 鱼眼显示模式 */
    @Override
    public boolean setDisplayMode(int mode) {
        if (-1 == port) {
            reportCode(5607);
            return false;
        }
        if (!fisheye.applyFecEffect(port, 0, mode)) {
            reportError(fisheye.getLastError2());
            return false;
        }
        // The mode is kept only after success; any nonzero mode counts as fisheye enabled.
        displayMode = mode;
        return true;
    }

    @Override
    public boolean isFisheyeEnabled() {
        return displayMode != 0;
    }

    @Override
    public boolean isRegionEnabled() {
        return regionEnabled;
    }

    /** 开始录像 */
    @Override
    public boolean setFileNames(String filePath, String fileInfo) {
        // Recording needs an open port and any state but STOP.
        if (-1 == port || PlayState.STOP == state) {
            reportCode(5607);
            return false;
        }
        if (!recorder.start(port, filePath, null, 0, fileInfo)) {
            // On failure the recorder's state is reported as the error code.
            reportCode(recorder.getState());
            return false;
        }
        return true;
    }

    /** 停止录像 */
    @Override
    public boolean isSeekable() {
        // The pre-record flag on the current port is cleared only when the recorder stops
        // successfully.
        if (!recorder.stop()) {
            reportCode(recorder.getState());
            return false;
        }
        Player.getInstance().setPreRecordFlag(port, false);
        return true;
    }

    /** 电子放大：只显示画面中region对应的部分，screen为整个画面 */
    @Override
    public boolean setRegion(boolean enabled, StateItem region, StateItem screen) {
        if (-1 == port) {
            reportCode(5607);
            return false;
        }
        // rect stays null when turning the region off, and the last argument 0 disables it.
        Player.MPRect rect = null;
        if (enabled) {
            Player.MPInteger width = new Player.MPInteger();
            Player.MPInteger height = new Player.MPInteger();
            Player.getInstance().getPictureSize(port, width, height);
            // Maps screen coordinates to picture pixels: a picture 1920 wide, a screen from 0 to
            // 960 and a region from 240 to 720 give sx 2 and rect left 480, right 1440.
            float sx = width.value / (screen.getRight() - screen.getLeft());
            float sy = height.value / (screen.getBottom() - screen.getTop());
            rect = new Player.MPRect();
            rect.left = (int) ((region.getLeft() - screen.getLeft()) * sx);
            rect.top = (int) ((region.getTop() - screen.getTop()) * sy);
            rect.right = (int) ((region.getRight() - screen.getLeft()) * sx);
            rect.bottom = (int) ((region.getBottom() - screen.getTop()) * sy);
        }
        if (!Player.getInstance().setDisplayRegion(port, 0, rect, session.getHolder(), enabled ? 1 : 0)) {
            reportError(Player.getInstance().getLastError(port));
            return false;
        }
        // Recorded only after the library accepted the region.
        regionEnabled = enabled;
        return true;
    }

    /** 打开声音 */
    @Override
    public boolean enableSound() {
        // With no port open, sound is only flagged, and parseHeader starts it when a port opens.
        if (-1 != port && !Player.getInstance().playSound(port)) {
            reportError(Player.getInstance().getLastError(port));
            return false;
        }
        soundEnabled = true;
        return true;
    }

    /** 关闭声音 */
    @Override
    public boolean isPaused() {
        // stopSound takes no port; sound is flagged off and true is always returned.
        Player.getInstance().stopSound();
        soundEnabled = false;
        return true;
    }

    /** 声音是否打开 */
    @Override
    public boolean isPlaying() {
        // Reports the sound flag, not whether playback is running.
        return soundEnabled;
    }

    /** 抓图(JPEG)，frameType/timestamp为图像宽高 */
    @Override
    public FrameData getPlayConfig() {
        if (-1 == port) {
            reportCode(5607);
            return null;
        }
        Player.MPInteger width = new Player.MPInteger();
        Player.MPInteger height = new Player.MPInteger();
        Player.MPInteger size = new Player.MPInteger();
        Player.getInstance().getPictureSize(port, width, height);
        // The buffer holds width * height * 3 / 2 bytes, so 1280x720 gives 1382400; the JPEG
        // length actually written comes back in size.
        byte[] buffer = new byte[width.value * height.value * 3 / 2];
        if (!Player.getInstance().getJPEG(port, buffer, buffer.length, size)) {
            reportError(Player.getInstance().getLastError(port));
            return null;
        }
        FrameData frame = new FrameData();
        frame.data = buffer;
        frame.length = size.value;
        frame.frameType = width.value;
        frame.timestamp = height.value;
        return frame;
    }

    /** 上次查询以来收到的码流字节数 */
    @Override
    public long getBufferedTime() {
        // Returns the bytes counted since the last call and resets to zero, so a second call right
        // after gives about 0.
        return receivedBytes.getAndSet(0);
    }

    @Override
    public int getStatus() {
        return status;
    }

    /** 尚未显示画面 */
    @Override
    public boolean isReady() {
        // True with no port open, or while the state is still START.
        return -1 == port || PlayState.START == state;
    }

    /**
     * The surface callbacks do nothing here; stop() removes this object from the holder.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
