/*
 * Timer task that closes the shared SD-card log writer once more than a minute has passed since
 * its last write.
 */
package com.elrilor.view.util;

import android.os.SystemClock;

import java.util.TimerTask;

class LogFlushTask extends TimerTask {
    final SdCardLogWriter logWriter;

    LogFlushTask(SdCardLogWriter logWriter) {
        this.logWriter = logWriter;
    }

    @Override
    public void run() {
        // lastWriteTime is volatile, so this timer thread sees the value set by the writing
        // thread.
        if (SystemClock.elapsedRealtime() - logWriter.lastWriteTime > 1000 * 60) {
            logWriter.close();
        }
    }
}
