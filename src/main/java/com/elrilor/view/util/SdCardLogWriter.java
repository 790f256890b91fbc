/*
 * Singleton that appends timestamped lines to text files under app_log on external storage, and
 * does nothing unless the SD-card log debug flag is on. writeLine opens a file on first use or
 * once the current one reaches 2 MB. openLogFile closes the previous file and starts a one-minute
 * timer, whose LogFlushTask closes everything after a minute without writes. The file-handling
 * methods are synchronized on the instance, so timer-driven closes and caller writes do not
 * interleave.
 */
package com.elrilor.view.util;

import android.os.Environment;
import android.os.SystemClock;

import com.elrilor.view.common.DebugFlag;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 如果模式选择为保存到SD卡本地的话，把日志信息直接带格式写入以当前时间命名的文件里<br/>
 */
public class SdCardLogWriter {

    // 存储文件的名称使用当前 的时间 来作为文件的名称
    private SimpleDateFormat fileNameFormat = new SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss", Locale.SIMPLIFIED_CHINESE);

    /**
     * 该成员变量用于对每一条日志进行时间信息的格式化，保持格式输出的统一 格式初始化只创建一次保存为成员变量就不用每次都重新创建了浪费内存了
     */
    private SimpleDateFormat lineTimeFormat = new SimpleDateFormat(
            "[yyyy-MM-dd HH:mm:ss:SSS]", Locale.SIMPLIFIED_CHINESE);

    private BufferedWriter writer;
    private File logFile;
    private Timer flushTimer;
    private TimerTask flushTask;
    /**
     * Set by writeLine after each attempt and read by LogFlushTask on the timer thread, hence
     * volatile.
     */
    volatile long lastWriteTime = SystemClock.elapsedRealtime();
    private static SdCardLogWriter instance = null;

    private static final boolean printToSdEnabled = DebugFlag.PRINT_APP_LOG_TO_SDCARD
            .isEnabled();

    /**
     * Static counter appended to file names; it keeps rising for the life of the process.
     */
    private static int fileCounter = 0;

    public static SdCardLogWriter getInstance() {
        if (instance == null) {
            synchronized (SdCardLogWriter.class) {
                // Checked again inside the lock so that two threads racing past the first test
                // still create only one instance.
                if (instance == null) {
                    instance = new SdCardLogWriter();
                }
            }
        }

        return instance;
    }

    private SdCardLogWriter() {
    }

    /**
     * 关闭旧文件并创建新的日志文件，同时启动空闲检测定时器
     *
     * @return 是否创建成功
     */
    private synchronized boolean openLogFile() {
        if (!printToSdEnabled)
            return false;

        // Closing first also cancels the flush timer, so the code below starts a fresh timer for
        // the new file.
        close();

        try {

            String folderPath = Environment.getExternalStorageDirectory()
                    .getPath() + "/app_log/";
            logFile = new File(folderPath, createFileName());
            // The directory is created only when the target file does not exist yet, which is the
            // usual case with a time-stamped, numbered name.
            if (!logFile.exists()) {

                // 目录无法创建时放弃写入
                if (!UrlUtils.ensureDirectory(folderPath)) {
                    return false;
                }
            }

            // FileWriter is in append mode, so reopening an existing file adds to it instead of
            // truncating it.
            writer = new BufferedWriter(new FileWriter(logFile, true));

            if (flushTimer == null) {
                flushTimer = new Timer();
                flushTask = new LogFlushTask(this);

                // The first run happens at once, then one every 60 seconds.
                flushTimer.schedule(flushTask, 0, 1000 * 60);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        Logger.error("CustomLogWriterToSD", "创建文件成功，并开始写入...");

        return true;
    }

    private synchronized String createFileName() {
        String currTimeStr = fileNameFormat.format(new Date());

        // 加入序号，避免同一秒内生成的文件名重复
        return currTimeStr + "_APP_LOG_" + fileCounter++ + ".txt";
    }

    /**
     * 输出一行日志，行日志输出格式：输出时间+输出内容，写入后换行；
     * 文件达到2MB时创建新的文件
     *
     * <strong>注意这时候日志输出不添加任何过滤！！！ </strong>
     *
     * @param line
     */
    public synchronized void writeLine(String line) {

        if (!printToSdEnabled)
            return;

        // Example: the first call finds logFile null and opens a file; once length() reaches
        // 2*1024*1024 = 2097152 bytes, the next call rolls over to a new file. Because the length
        // is checked before writing, the last line can push a file past 2 MB.
        if (logFile == null || writer == null
                || logFile.length() >= 2 * 1024 * 1024) {
            // 文件过大产生新的文件
            if (!openLogFile()) {
                // If no file could be opened, the line is dropped and lastWriteTime is left
                // unchanged.
                return;
            }
        }

        try {

            String currTimeStr = lineTimeFormat.format(new Date());
            writer.write(currTimeStr + line);
            writer.newLine();
            writer.flush();

            Logger.error("CustomLogWriterToSD", "写入成功：" + line);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Updated even when the write threw, which holds off the idle close for another minute.
        lastWriteTime = SystemClock.elapsedRealtime();
    }

    public synchronized void close() {
        if (!printToSdEnabled)
            return;

        try {
            if (writer != null) {

                writer.close();
                writer = null;
            }

            logFile = null;

        } catch (IOException e) {
            e.printStackTrace();
        }

        // flushTask is non-null whenever flushTimer is, because openLogFile sets both together.
        if (flushTimer != null) {
            flushTask.cancel();
            flushTask = null;
            flushTimer.cancel();
            flushTimer = null;
        }

        Logger.error("CustomLogWriterToSD", "文件写入关闭成功...");
    }
}
