package com.elrilor.view.util;

import java.io.File;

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
        return dir.isDirectory() || dir.mkdirs();
    }
}
