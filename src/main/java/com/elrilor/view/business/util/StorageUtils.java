/*
 * Queries Android external storage: whether it is mounted, how many bytes are free on it, and its
 * root path.
 */
package com.elrilor.view.business.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * *****************************************************************************
 * Description : 存储工具类
 */
public class StorageUtils {

    /**
     * 判断 SD 卡是否挂载
     */
    public static boolean isSdCardMounted() {
        boolean result = false;
        try {
            // Any exception from the state query is printed and treated as not mounted.
            result = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return result;
    }

    /**
     * 获取剩余可用空间
     */
    public static long getAvailableBytes() {
        if (!isSdCardMounted()) {
            // Returning 0 makes free-space checks such as the recorder's fail when storage is
            // unmounted.
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Both factors are long, so the product does not overflow int; for example, 4096-byte
        // blocks times 40000 free blocks gives 163840000 bytes.
        return availableBlocks * blockSize;
    }

    /**
     * 获取SD卡存储目录
     */
    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

}
