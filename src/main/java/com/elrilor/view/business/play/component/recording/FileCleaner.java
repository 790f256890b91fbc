/*
 * Deletes a recording left almost empty when its stream closes, along with its thumbnail and, if
 * nothing else remains, the recording folder. StreamSaver.finish calls onStreamClosed after
 * closing the output. Each later step runs only if the video file was actually deleted.
 */
package com.elrilor.view.business.play.component.recording;

import com.elrilor.view.util.Logger;
import com.elrilor.view.util.UrlUtils;

import java.io.File;

/**
 * *****************************************************************************
 * Description : 录像结束时，清理空的录像文件、缩略图及空的录像文件夹
 */
class FileCleaner implements FileCallback {

    final Recorder recorder;

    FileCleaner(Recorder recorder) {
        this.recorder = recorder;
    }


    @Override
    public void onStreamClosed(File file) {
        // A file of 40 bytes or fewer counts as empty; larger files are left untouched.
        if (file.exists() && file.length() <= 40) {
            if (file.delete()) {
                // replace drops every ".mp4" in the name, so the thumbnail is looked up by the
                // bare base name.
                String path = UrlUtils.getThumbPath(file.getName().replace(".mp4", ""), false);
                File imageFile = new File(path);
                if (imageFile.exists()) {
                    if (!imageFile.delete()) {
                        Logger.warn("RecordComponent", "缩略图删除失败。。。");
                    }
                }

                String recordDir = UrlUtils.getRecordDir();
                File dirFile = new File(recordDir);
                // The folder is removed only when list() reports no entries, so other recordings
                // keep it in place.
                if (dirFile.exists() && dirFile.isDirectory() && dirFile.list().length == 0) {
                    if (!dirFile.delete()) {
                        Logger.warn("RecordComponent", "录像文件夹删除失败。。。");
                    }
                }
            }
        }
    }
}
