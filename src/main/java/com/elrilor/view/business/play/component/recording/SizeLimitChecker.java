/*
 * Polled check that sends a stop notification once free storage falls below 128 MiB, and rolls
 * recording over to a new file from the callback once the current file reaches 512 MiB. It shares
 * the recorder's limitReached flag and recordFile field.
 */
package com.elrilor.view.business.play.component.recording;

/**
 * *****************************************************************************
 * Description : 空间大小检测
 */
class SizeLimitChecker implements PollTask {

    final Recorder recorder;

    SizeLimitChecker(Recorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void poll() {
        if (com.elrilor.view.business.util.StorageUtils.getAvailableBytes() < 134217728L) {
            // The flag makes the stop notification fire once; later low-space polls return before
            // the size check.
            if (recorder.limitReached) {
                return;
            }
            recorder.limitReached = true;
            // 通知停止录像
            if (recorder.callback != null) {
                recorder.callback.onRecordStop();
            }
        }

        // 文件大小限制检测
        if (recorder.recordFile != null) {
            if (recorder.recordFile.length() >= 536870912L) {
                // Cleared before reopening, so a null path leaves recordFile null and size checks
                // stop.
                recorder.recordFile = null;
                if (recorder.callback != null) {
                    String filePath = recorder.callback.getFilePath();
                    if (filePath != null && !recorder.openFile(filePath)) {
                        // 新文件打开失败，通知停止录像
                        recorder.callback.onRecordStop();
                    }
                }
            }
        }
    }
}
