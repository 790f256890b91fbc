/*
 * Wraps android.util.Log so that all output depends on one debug flag, read once when the class
 * loads. Each method forwards its tag and message to the matching Log level or prints nothing.
 */
package com.elrilor.view.util;

import android.util.Log;

import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.common.DebugFlag;

/**
 *
 * 可统一管理日志打印的输出类，支持按日志等级进行日志的输出
 *
 */
public class Logger {

    /**
     * 由调试开关控制是否输出日志
     */
    private static final boolean enabled = DebugFlag.CUSTOM_LOG.isEnabled();

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }

    }

    public static void warnWithThrowable(String tag, String msg, Throwable e) {
        if (enabled) {
            Log.w(tag, msg, e);
        }
    }

    public static void warnThrowable(Throwable e) {
        if (enabled) {
            // Uses the application's name as both tag and message, read through
            // CustomApplication.getInstance(), so it relies on that instance and its app info
            // being available.
            String stateString = CustomApplication.getInstance().getAppInfo()
                    .getAppName();
            Log.w(stateString, stateString, e);
        }
    }

    public static void warn(String tag, String msg) {

        if (enabled) {

            Log.w(tag, msg);
        }

    }

    public static void info(String tag, String msg) {

        if (enabled) {

            Log.i(tag, msg);
        }

    }

    public static void debug(String tag, String msg) {

        if (enabled) {

            Log.d(tag, msg);
        }

    }

    public static void verbose(String tag, String msg) {

        if (enabled)
            Log.v(tag, msg);
    }

}
