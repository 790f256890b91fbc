/*
 * Builds file paths under an app folder on external storage for thumbnails, pictures and
 * recordings, creating the folder when asked.
 */
package com.elrilor.view.util;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 本地文件路径工具
 */
public class UrlUtils {

    /**
     * 确保目录存在，不存在则创建
     *
     * @return 目录是否可用
     */
    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        // True when the path already is a directory or mkdirs created it; a plain file at the path
        // gives false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 文件名：标题_通道号_时间
     */
    public static String buildName(String title, int channelNo) {
        // The timestamp runs to milliseconds, e.g. title "cam" and channel 3 give "cam_3_"
        // followed by 17 digits.
        return title + "_" + channelNo + "_" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    /**
     * 88x72 缩略图（抓图与录像共用）
     */
    public static String getPicturePath(String name, boolean create) {
        return getPath("thumbnail", name + ".jpg", create);
    }

    /**
     * 抓图原图，目录中只有原图
     */
    public static String getThumbnailPath(String name, boolean create) {
        return getPath("picture", name + ".jpg", create);
    }

    public static String getThumbPath(String name, boolean create) {
        return getPicturePath(name, create);
    }

    public static String getRecordPath(String name, boolean create) {
        return getPath("record", name + ".mp4", create);
    }

    public static String getRecordDir() {
        // An empty file name makes the result the record folder with its trailing slash; the
        // folder is not created.
        return getPath("record", "", false);
    }

    private static String getPath(String folder, String file, boolean create) {
        String dir = Environment.getExternalStorageDirectory().getPath() + "/elrilor/" + folder + "/";
        if (create) {
            ensureDirectory(dir);
        }
        return dir + file;
    }
}
