/*
 * Plays a local file through the native player library. play() runs startPlayback under the lock.
 * It takes a library port, registers callbacks, opens the file, renders onto the session's surface
 * holder and enables sound, undoing the finished steps if a later one fails. stop() takes the same
 * lock, marks STOP and releases the port. State moves from START to PLAY, between PLAY and PAUSE
 * through pause and resume, and finally to STOP. Queries need an open port and a state other than
 * STOP or START, and the listener setters discard what they are given.
 */
package com.elrilor.view.business.playback2;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

import com.elrilor.view.business.play.component.recording.RecordCallback;
import com.elrilor.view.business.playback.session.FileSession;
import com.elrilor.view.business.playback.session.PlaybackSession;
import com.elrilor.view.business.util.BufferMode;

/**
 *      FilePlayer：解码本地文件数据；
 */

public class FilePlayer extends PlayerBase {
    // 文件播放回调
    private PlayerCallBack.PlayerFileRefCB fileRefCallback = null;

    public FilePlayer(PlaybackSession fileSession) {
        super(fileSession);
        // The file reference callback is created here so that it exists before startPlayback
        // registers it with setFileRefCB.
        initCallback();
    }


    /**
     * Returns -1 with code 5607 when no port is open or state is STOP or START. It returns -1 with
     * the library's last error when the frame-count query itself fails.
     */
    private int getTotalFrames() {

        if (-1 == port || PlayState.STOP == state || PlayState.START == state) {
            reportCode(5607);
            return -1;
        }

        // 查询文件的总帧数
        int totFrames = Player.getInstance().getFileTotalFrames(port);
        if (-1 == totFrames) {
            reportError(Player.getInstance().getLastError(port));
        }
        return totFrames;
    }

    /*******************************************************************
     *                          对外接口
     ********************************************************************/

    @Override
    public void setProgressListener(ProgressListener listener) {
    }

    @Override
    public void setEndListener(EndListener listener) {
    }

    @Override
    public void setErrorListener(RecordCallback listener) {
    }

    @Override
    public boolean pause() {
        // Only a playing file can be paused. pause(port, 1) here and pause(port, 0) in resume
        // switch the same library call, and state follows only on success.
        if (-1 == port || PlayState.PLAY != state) {
            reportCode(5607);
            return false;
        }

        if (!Player.getInstance().pause(port, 1)) {
            reportError(Player.getInstance().getLastError(port));
            return false;
        }

        state = PlayState.PAUSE;
        return true;
    }

    @Override
    public boolean seekFrame(int frameIndex, int frameType) {

        // not supported
        return false;
    }

    /**
     * 跳转到文件播放的某一时间;
     */
    @Override
    public boolean seekTo(long timestamp) {

        if (-1 == port || PlayState.STOP == state || PlayState.START == state) {
            reportCode(5607);
            return false;
        }

        long totalTime = getTotalTime();
        // A failed or zero length returns false before the frame maths; a -1 length was already
        // reported by getTotalTime.
        if (0 >= totalTime) return false;

        // 根据时间算百分比, 根据百分比算帧数
        int frameIndex = (int) (timestamp / (double) totalTime * getTotalFrames());

        // The timestamp must share the unit of getFileTime. For example, 30000 of a 120000 total
        // with 3000 frames gives 30000/120000 = 0.25, and 0.25 × 3000 = frame 750, which becomes
        // the current frame.
        if (!Player.getInstance().setCurrentFrameNum(port, frameIndex)) {
            reportError(Player.getInstance().getLastError(port));
            return false;
        }

        return true;
    }

    @Override
    public boolean setFileNames(String fileName, String specifiedFileName) {

        // not supported
        return false;
    }

    @Override
    public boolean setSoundEnabled(boolean enabled, int iStreamType, int player) {
        // not supported
        return false;
    }

    @Override
    public boolean resume() {
        if (-1 == port || PlayState.PAUSE != state) {
            reportCode(5607);
            return false;
        }

        if (!Player.getInstance().pause(port, 0)) {
            reportError(Player.getInstance().getLastError(port));
            return false;
        }

        state = PlayState.PLAY;
        return true;
    }


    @Override
    public long getTotalTime() {
        if (-1 == port || PlayState.STOP == state || PlayState.START == state) {
            reportCode(5607);
            return -1;
        }

        long ret = Player.getInstance().getFileTime(port);
        if (-1 == ret) {
            reportError(Player.getInstance().getLastError(port));
        }
        return ret;
    }

    @Override
    public int getPlayedTime() {
        if (-1 == port || PlayState.STOP == state || PlayState.START == state) {
            reportCode(5607);
            return -1;
        }

        int ret = Player.getInstance().getPlayedTime(port);
        if (-1 == ret) {
            reportError(Player.getInstance().getLastError(port));
        }
        return ret;
    }



    /**
     * 开始文件播放
     */
    @Override
    public boolean play() {
        // The lock keeps play and stop from interleaving. The paused-session retry in
        // startPlayback re-enters it through play(), which a Java monitor allows.
        synchronized (lock) {
            return startPlayback();
        }
    }

    @Override
    public void stop() {
        synchronized (lock) {
            // STOP is set before teardown so that the state guards in the other methods refuse
            // work while resources are released.
            state = PlayState.STOP;

            // 释放播放库资源
            if (0 <= port) {
                // Port is -1 when play never got one or a failed start already freed it, and then
                // nothing is released here.
                releaseResources();
            }

            super.stop();
        }
    }

    /**
     * this method need a valid port created through Player.getInstance().getPort().
     * we should call this method to enable sound after play() method.
     */
    @Override
    public boolean enableSound() {

        // A playSound failure is reported, yet soundEnabled is still set and true is returned in
        // every case.
        if (!Player.getInstance().playSound(port)) {
            reportError(Player.getInstance().getLastError(port));
        }

        soundEnabled = true;
        return true;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    /*******************************************************************
     *                       protected方法
     ********************************************************************/

    @Override
    protected void initCallback() {
        fileRefCallback = new FileRefCallback(this);
    }

    @Override
    protected PlaybackSession getBaseConfig() {
        return getFileConfig();
    }

    protected FileSession getFileConfig() {
        // Casts the session given to the constructor; a session that is not a FileSession throws
        // ClassCastException here.
        return (FileSession) super.getBaseConfig();
    }

    /*******************************************************************
     *                         private 方法
     ********************************************************************/

    /**
     * 文件播放
     */
    private boolean startPlayback() {
        final FileSession fileConfig = getFileConfig();

        if (!isSessionReady()) {
            reportCode(5606);
            return false;
        }

        // A port other than -1 means an earlier play() already holds one, so this call is refused
        // with 5607.
        if (-1 != port) {
            reportCode(5607);
            return false;
        }

        // START is set before any library call, so the query methods keep refusing until PLAY is
        // reached.
        state = PlayState.START;

        // 参照SurfaceView生命周期
        fileConfig.getHolder().addCallback(this);

        // From here, every failure path frees the port, resets it to -1 and decrements openCount.
        // Once the file is open it is also closed, and once library play has started it is stopped
        // first, tearing down in reverse order.
        port = Player.getInstance().getPort();
        if (-1 == port) {
            state = PlayState.STOP;
            reportError(Player.getInstance().getLastError(port));
            return false;
        }

        // 前面获取了port, 此处统计；
        ++openCount;
        // 设置文件载入回调
        if (!Player.getInstance().setFileRefCB(port, fileRefCallback)) {
            state = PlayState.STOP;
            reportError(Player.getInstance().getLastError(port));
            Player.getInstance().freePort(port);
            port = -1;
            --openCount;
            return false;
        }

        // 根据文件路径打开播放库
        if (!Player.getInstance().openFile(port, fileConfig.getFileName())) {
            state = PlayState.STOP;
            reportError(Player.getInstance().getLastError(port));
            Player.getInstance().freePort(port);
            port = -1;
            --openCount;
            return false;
        }

        // A paused session selects the HARD buffer mode code, and any other session selects the
        // SOFT code; the result of setHardDecode is not checked.
        int bufferStragety = fileConfig.isPaused() ? BufferMode.HARD.getCode() : BufferMode.SOFT.getCode();

        Player.getInstance().setHardDecode(port, bufferStragety);

        if (!Player.getInstance().setDisplayCB(port, displayCallback)) {
            state = PlayState.STOP;
            reportError(Player.getInstance().getLastError(port));
            Player.getInstance().closeFile(port);
            Player.getInstance().freePort(port);
            port = -1;
            --openCount;
            return false;
        }

        if (!Player.getInstance().syncToAudio(port, 0)) {
            state = PlayState.STOP;
            reportError(Player.getInstance().getLastError(port));
            Player.getInstance().closeFile(port);
            Player.getInstance().freePort(port);
            port = -1;
            --openCount;
            return false;
        }

        if (!Player.getInstance().play(port, fileConfig.getHolder())) {
            state = PlayState.STOP;
            reportError(Player.getInstance().getLastError(port));
            Player.getInstance().closeFile(port);
            Player.getInstance().freePort(port);
            port = -1;
            --openCount;
            return false;
        }

        if (!enableSound()) {
            state = PlayState.STOP;
            reportError(Player.getInstance().getLastError(port));
            Player.getInstance().stop(port);
            Player.getInstance().closeFile(port);
            Player.getInstance().freePort(port);
            port = -1;
            --openCount;
            return false;
        }

        if (!Player.getInstance().setFileEndCB(port, fileEndCallback)) {
            state = PlayState.STOP;
            reportError(Player.getInstance().getLastError(port));
            Player.getInstance().stop(port);
            Player.getInstance().closeFile(port);
            Player.getInstance().freePort(port);
            port = -1;
            --openCount;
            return false;
        }

        // If startPlayer fails on a paused session, the paused flag is cleared and play() runs
        // again, so the second attempt passes the SOFT code. Because the flag is now false, a
        // second failure reports 200 and stops instead of retrying.
        if (!startPlayer()) {
            Player.getInstance().stop(port);
            Player.getInstance().closeFile(port);
            Player.getInstance().freePort(port);
            port = -1;
            --openCount;

            if (fileConfig.isPaused()) {
                fileConfig.setPaused(false);
                return play();
            } else {
                reportError(200);
            }

            // Only the non-retry path reaches this line; the retry returns the nested play()
            // result and leaves state to that call.
            state = PlayState.STOP;
            return false;
        }

        state = PlayState.PLAY;
        return true;
    }
}
