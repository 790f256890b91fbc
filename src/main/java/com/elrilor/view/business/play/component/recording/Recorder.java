/*
 * Drives one recording. start checks storage, hooks the player's pre-record callback to feed
 * frames into a StreamSaver, and registers a SizeLimitChecker with the shared polling thread. stop
 * closes the stream, lets FileCleaner remove an empty result and unregisters the checker.
 * SizeLimitChecker reads and writes recordFile, callback and limitReached directly and calls
 * openFile to switch files. Failures return false and leave a code readable through getState.
 */
package com.elrilor.view.business.play.component.recording;

import java.io.File;

import org.MediaPlayer.PlayM4.Player;

/**
 * *****************************************************************************
 * Description : 录像功能组件，用于操作Player的录像功能，实现封包/文件回调。
 */
public class Recorder implements RecordApi {

    private StreamSaver streamSaver = new StreamSaver();
    /**
     * 是否正在录像
     */
    private boolean recording = false;

    File recordFile = null;

    RecordCallback callback = null;

    private PollTask pollTask = null;

    /**
     * Holds the code of the most recent failure; successful calls leave it unchanged rather than
     * resetting it.
     */
    private int state = 0;

    boolean limitReached = false;

    public Recorder() {
        initPollTask();
    }

    private void setState(int state) {
        this.state = state;
    }

    /**
     * Switches writing to a new path; StreamSaver.prepare closes the current stream first, so
     * later frames land in the new file.
     */
    boolean openFile(String filePath) {
        if (!streamSaver.prepare(filePath)) {
            setState(streamSaver.getState());
            return false;
        }
        this.recordFile = new File(filePath);
        return true;
    }

    private void initPollTask() {
        pollTask = new SizeLimitChecker(this);
    }

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public boolean isRecording() {
        return this.recording;
    }


    public boolean start(int port, String fileUri,
                         byte[] file_header, int header_len, String file_header_info) {
        if (recording) {
            setState(5607);
            return false;
        }

        if (!com.elrilor.view.business.util.StorageUtils.isSdCardMounted()) {
            setState(5503);
            return false;
        }

        // Requires more than 134217728 bytes (128 MiB) free; exactly 128 MiB is refused here.
        if (com.elrilor.view.business.util.StorageUtils.getAvailableBytes() <= 134217728L) {
            setState(5501);
            return false;
        }

        Player.getInstance().setPreRecordFlag(port, true);
        Player.getInstance().setPreRecordCallBack(port, new PreRecordCallback(this));
        limitReached = false;
        this.recordFile = new File(fileUri);

        // 创建输出流
        if (!streamSaver.startSaving(fileUri)) {
            setState(streamSaver.getState());
            return false;
        }

        // 存储空间及文件大小检测
        PollingThread.getInstance().addTask(pollTask);
        // Set last, so frames that reach PreRecordCallback before the stream and checker are ready
        // are dropped.
        recording = true;
        return true;
    }


    /**
     * Synchronized with stop so a frame cannot be written while the stream is being closed.
     */
    public synchronized boolean writeData(byte[] data, int length) {
        if (!recording) {
            setState(5607);
            return false;
        }

        if (!streamSaver.write(data, length)) {
            setState(streamSaver.getState());
            return false;
        }

        return true;
    }

    /**
     * 停止录像功能（文件层次）
     */
    public synchronized boolean stop() {
        if (!recording) {
            setState(5607);
            return false;
        }

        // 停止流存储
        if (!streamSaver.finish(new FileCleaner(Recorder.this))) {
            setState(streamSaver.getState());
            return false;
        }

        // 停止存储空间及文件大小检测
        PollingThread.getInstance().removeTask(pollTask);
        recording = false;
        recordFile = null;
        return true;
    }

    public int getState() {
        return this.state;
    }
}
