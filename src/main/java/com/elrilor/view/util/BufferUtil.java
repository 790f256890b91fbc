/*
 * Converts zero-terminated byte buffers from SDK structures into byte arrays and strings.
 */
package com.elrilor.view.util;

import java.util.Arrays;

/**
 * SDK结构体中以0结尾的字节数组处理
 */
public class BufferUtil {

    /**
     * 截取第一个0字节之前的内容
     */
    public static byte[] trim(byte[] buffer) {
        if (buffer == null) return null;
        int len = 0;
        while (len < buffer.length && buffer[len] != 0) len++;
        // E.g. {65, 66, 0, 67} gives length 2; with no zero byte the whole buffer is copied.
        return Arrays.copyOf(buffer, len);
    }

    public static String bytesToString(byte[] buffer) {
        return new String(trim(buffer));
    }
}
