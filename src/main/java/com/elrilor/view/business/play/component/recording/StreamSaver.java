/*
 * Writes raw stream bytes to a file through a buffered output stream. startSaving or prepare opens
 * the file, write appends to it, and finish flushes and closes it before handing the file to a
 * callback. prepare can also be called mid-recording to switch files, because opening a new file
 * first closes any current one. Failures set a numeric state code that the recorder copies through
 * getState.
 */
package com.elrilor.view.business.play.component.recording;

import android.text.TextUtils;

import com.elrilor.view.util.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * *****************************************************************************
 * Description : 存储流数据, 接收 <code>prepare</code>,<code>startSaving</code>,<code>write</code>,<code>finish</code>回调
 */
public class StreamSaver {


    private int state = 0;


    private BufferedOutputStream output = null;

    private File file = null;

    private void setState(int state) {
        this.state = state;
    }

    /**
     * 关闭文件流
     */
    private void closeOutput() {
        if (output != null) {
            try {
                output.flush();
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Nulled even if flush or close threw, so later writes do nothing instead of touching the
        // old stream.
        output = null;
    }

    private boolean createOutput(String path) {
        if (output != null) {
            closeOutput();
        }
        file = new File(path);

        try {
            // FileOutputStream truncates any existing file at this path.
            output = new BufferedOutputStream(new FileOutputStream(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger.error("StreamSaver", "文件未找到！");
            return false;
        }

        return true;
    }

    public int getState() {
        return this.state;
    }


    /**
     * Always returns true; the callback receives the file last opened, which is null if nothing
     * was opened since the previous finish.
     */
    public boolean finish(FileCallback callback) {
        closeOutput();
        if (callback != null) {
            callback.onStreamClosed(file);
        }
        file = null;
        return true;
    }


    public boolean startSaving(String path) {
        Logger.error("StreamSaver", "开始存储码流...");
        if (!createOutput(path)) {
            com.elrilor.view.business.util.Logger.warnException(new Throwable("StreamConvert create() fail"));
            setState(5502);
            return false;
        }

        com.elrilor.view.business.util.Logger.info("StreamSaver", "StreamSaverStreamConvert start() succ");
        return true;
    }

    public boolean write(byte[] data, int length) {
        try {
            // With no open stream the data is discarded and true is still returned.
            if (output != null) {
                output.write(data, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("StreamSaver", "原始数据写入失败！");
            return false;
        }

        return true;
    }

    public boolean prepare(String fileUri) {
        // Unlike startSaving, prepare rejects a null or empty path with code 5606 before opening
        // anything.
        if (TextUtils.isEmpty(fileUri)) {
            setState(5606);
            return false;
        }

        if (!createOutput(fileUri)) {
            setState(5502);
            return false;
        }


        return true;
    }
}
