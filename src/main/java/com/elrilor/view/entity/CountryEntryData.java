/*
 * Immutable country or region entry holding a numeric code, a name and a CS-server flag; the
 * two-argument constructor sets the flag to false.
 */
package com.elrilor.view.entity;

/**
 * 国家/地区条目（编码、名称、是否支持 CS 服务器）
 */
public class CountryEntryData {
    private final int code;
    private final String name;
    private final boolean csEnabled;

    public CountryEntryData(int code, String name) {
        this(code, name, false);
    }

    public CountryEntryData(int code, String name, boolean csEnabled) {
        this.code = code;
        this.name = name;
        this.csEnabled = csEnabled;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isCsEnabled() {
        return csEnabled;
    }
}
