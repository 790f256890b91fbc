/*
 * Plays one local recording file in a SurfaceHolder and tracks a simple stopped, playing or paused
 * state. start parses a base name and a channel number from the file path, builds a file session,
 * creates the player through the factory and attaches a listener adapter, whose events reach the
 * callback through notifyFinished. pause, resume, seek and the player-backed queries act only
 * while a player exists, and stop drops it. capturePicture reuses the parsed base name and channel
 * to name the snapshot files and registers the result with the image list.
 */
package com.elrilor.view.business.localvideo;

import android.view.SurfaceHolder;

import com.elrilor.view.business.playback.PlaybackFactory;
import com.elrilor.view.business.playback2.FrameData;
import com.elrilor.view.business.playback2.Playable;
import com.elrilor.view.business.playback.session.FileSession;
import com.elrilor.view.business.preview.ImageSaver;
import com.elrilor.view.business.settings.SettingsManager;
import com.elrilor.view.entity.ImageItem;
import com.elrilor.view.entity.MediaType;
import com.elrilor.view.data.image.ImageManager;
import com.elrilor.view.util.UrlUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * 本地录像文件播放控制
 */
public class VideoRecorder {
    /**
     * 播放器状态
     */
    public static final int STATE_STOPPED = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;

    /**
     * 通道号
     */
    private int channelNo;

    /**
     * 基础文件名
     */
    private String baseName;

    /**
     * 当前状态
     */
    private int state = STATE_STOPPED;

    /**
     * 播放器对象
     */
    private Playable player;

    /**
     * 回调对象
     */
    private RecordingCallback callback;

    /**
     * 从文件路径中解析基础文件名和通道号
     *
     * @param path   文件路径
     */
    private void parseFileName(String path) {
        // path must be non-null, and each early return leaves baseName and channelNo as they were.
        // Example: /x/cam_3_1.mp4 gives the file name cam_3_1.mp4, then name cam_3, baseName cam
        // and channelNo 3.
        int pos = path.lastIndexOf(File.separator);
        if (-1 == pos) {
            return;
        }

        String fileName = path.substring(pos + 1); // 文件名
        pos = fileName.lastIndexOf("_");
        // Index 0 is rejected as well as -1, so a file name that starts with its last underscore
        // yields nothing.
        if (pos < 1) {
            return;
        }

        String name = fileName.substring(0, pos);
        pos = name.lastIndexOf("_");
        // A trailing underscore would leave an empty channel string, so it is refused.
        if (pos < 0 || pos == (name.length() - 1)) {
            return;
        }

        this.baseName = name.substring(0, pos);
        String value = name.substring(1 + pos);
        // With a non-numeric channel, baseName is already updated but channelNo keeps its earlier
        // value.
        try {
            int channelNo = Integer.parseInt(value);
            this.channelNo = channelNo;
        } catch (NumberFormatException ex) {}
    }

    /**
     * Called by RecorderListenerAdapter on each player state change; it is not synchronized and
     * does nothing without a callback.
     */
    final void notifyFinished() {
        if (callback != null) {
            callback.onFinished();
        }
    }

    /**
     * 获取当前播放状态
     * @return 状态值
     */
    public int getState() {
        // Only start, pause, resume and stop change this value; player events do not.
        return this.state;
    }

    /**
     * 设置播放状态回调对象
     * @param cb  事件回调
     */
    public void setCallback(RecordingCallback cb) {
        this.callback = cb;
    }

    /**
     * 根据百分比跳到播放位置
     *
     * @param percent  百分比
     * @return true表示成功; false表示失败
     */
    public synchronized boolean seekByRatio(double percent) {
        if (null == player) {
            return false;
        }

        long duration = player.getTotalTime();
        if (duration > 0) {
            // percent is used as a fraction and is not clamped: a duration of 60000 with 0.25
            // seeks to 15000. A zero or negative duration returns false.
            long time = (long) (duration * percent);
            return player.seekTo(time);
        }

        return false;
    }

    /**
     * 通过文件名进行视频加载播放
     *
     * @param path    文件名
     * @param window  播放窗口
     * @return true表示成功；false表示失败
     */
    public synchronized boolean start(String path, SurfaceHolder window) {
        if (null == window) {
            return false; // 必须提供显示窗口
        }

        // The parsed name fields feed the file names in capturePicture.
        parseFileName(path);
        FileSession session = new FileSession(window, path);

        // The session's paused flag is taken from the settings' enabled flag before the player is
        // created from the session.
        final boolean enabled = SettingsManager.getInstance().isEnabled();
        session.setPaused(enabled);

        this.player = PlaybackFactory.create(session);
        if (this.player.play()) {
            // The listener and the playing state are set only after play() succeeds.
            this.player.setStateListener(new RecorderListenerAdapter(this));
            this.state = STATE_PLAYING;
            return true;
        }
        return false;
    }

    /**
     * 停止播放，并关闭播放文件
     */
    public synchronized void stop() {
        // Does nothing when no player is open; afterwards the player-backed queries return false
        // or 0.
        if (player != null) {
            player.stop();
            player = null;
            state = STATE_STOPPED;
        }
    }

    /**
     * 暂停播放文件
     */
    public synchronized boolean pause() {
        // The state changes only when the player accepts the pause.
        if (player != null && player.pause()) {
            state = STATE_PAUSED;
            return true;
        }
        return false;
    }

    /**
     * 恢复播放文件
     */
    public synchronized boolean resume() {
        if (player != null && player.resume()) {
            state = STATE_PLAYING;
            return true;
        }
        return false;
    }

    /**
     * Each of these queries returns false or 0 when no player is open, and otherwise passes the
     * player's value straight through.
     */
    public synchronized boolean isOpened() {
        return player != null && player.enableSound();
    }

    public synchronized boolean isRecording() {
        return player != null && player.isPaused();
    }

    public synchronized boolean isPaused() {
        return player != null && player.isPlaying();
    }

    public synchronized long getDuration() {
        return player != null ? player.getTotalTime() : 0;
    }

    public synchronized int getProgress() {
        return player != null ? player.getPlayedTime() : 0;
    }

    public synchronized boolean capturePicture() {
        if (player == null) {
            return false;
        }

        // Names come from the baseName and channelNo parsed by the last start, so they refer to
        // that file.
        final String baseFile = UrlUtils.buildName(baseName, channelNo);
        final String rawPath = UrlUtils.getThumbnailPath(baseFile, true);
        final String jpgPath = UrlUtils.getPicturePath(baseFile, true);

        final FrameData data = player.getPlayConfig();
        // The raw save gates everything that follows; the result of the JPEG save is ignored.
        if (data != null && ImageSaver.getInstance().saveRaw(data, rawPath)) {
            ImageSaver.getInstance().saveJpeg(data, jpgPath);

            File file = new File(rawPath);
            // The item is recorded only if the raw file exists on disk, but true is returned as
            // soon as the raw save succeeds.
            if (file.exists()) {
                // %tF formats the current date as ISO year-month-day.
                final String text = String.format(Locale.getDefault(), "%tF", Calendar.getInstance());
                final ImageItem item = new ImageItem(MediaType.PICTURE, baseFile + ".jpg",
                        rawPath, jpgPath, text, file.lastModified());
                ImageManager.getInstance().addItem(item);
            }

            return true;
        }

        return false;
    }
}
