/*
 * Receives the exception callbacks registered with HCNetSDK and passes each event to the listeners
 * held by the SdkEventHub it was built with.
 */
package com.elrilor.view.util;

import com.hikvision.netsdk.ExceptionCallBack;

class ExceptionCallbackForwarder implements ExceptionCallBack {

    final SdkEventHub manager;

    ExceptionCallbackForwarder(SdkEventHub manager) {
        this.manager = manager;
    }

    @Override
    public void fExceptionCallBack(int execeptionType, int userID, int handle) {
        try {
            // The list is a CopyOnWriteArrayList, so the loop walks a snapshot, and listeners
            // added or removed meanwhile do not disturb it.
            for (SdkEventListener listener : manager.listeners) {
                listener.onException(execeptionType, userID, handle);
            }

        } catch (Exception e) {
            // An exception from one listener stops delivery to the listeners after it; the event's
            // three values are then written to the SD-card log and logcat.
            e.printStackTrace();

            // 监听器处理出错时写入本地日志文件
            SdCardLogWriter.getInstance().writeLine(
                    "APP上层异常捕获： execeptionType: " + execeptionType + "     userID: "
                            + userID + "     handle: " + handle);

            Logger.error("zzzzzzzzzzzzz", "execeptionType: " + execeptionType);
        }
    }
}
