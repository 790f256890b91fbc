/*
 * Two buffer modes, SOFT and HARD, each carrying a numeric code (0 and 1) read through getCode.
 */
package com.elrilor.view.business.util;

/**
 * *****************************************************************************
 * Description : 缓存模式枚举
 */
public enum  BufferMode {

    SOFT(0),HARD(1);
    private int code = 0;

    BufferMode(int code) {

        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
