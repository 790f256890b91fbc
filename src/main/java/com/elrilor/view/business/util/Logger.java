/*
 * Thin wrappers over Android's Log that print only when the PC_CUSTOM_LOG debug flag is enabled.
 */
package com.elrilor.view.business.util;

import android.util.Log;

import com.elrilor.view.common.DebugFlag;

/**
 * *****************************************************************************
 * Description : 日志产生工具
 */
public class Logger {

    /**
     * Read once when the class loads, so changing the flag afterwards has no effect on logging.
     */
    private static final boolean enabled = DebugFlag.PC_CUSTOM_LOG.isEnabled();

    public static void warn(String tag, String info) {
        if (enabled) {
            Log.w(tag, info);
        }
    }

    public static void warnWithThrowable(String tag, String info, Throwable t) {
        if(enabled) {
            Log.w(tag,info,t);
        }
    }

    public static void warnException(Throwable t) {
        if (enabled) {
            // Uses a fixed tag and message; only the throwable varies.
            Log.w("4500", "Play Component", t);
        }
    }

    public static void info(String tag, String info) {
        if (enabled) {
            Log.i(tag, info);
        }
    }
}
