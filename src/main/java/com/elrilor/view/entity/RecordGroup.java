/*
 * Pairs a name with a list of ImageItem records; the list is kept and returned as passed in, so
 * both sides see each other's changes.
 */
package com.elrilor.view.entity;

import java.util.List;

public class RecordGroup {
    private String name;
    private List<ImageItem> records;

    public RecordGroup(String name, List<ImageItem> records) {
        this.name = name;
        this.records = records;
    }

    public String getName() {
        return name;
    }

    public List<ImageItem> getRecords() {
        return records;
    }

    public int getRecordCount() {
        return records.size();
    }
}
