/*
 * Holds one schedule slot: an index and a recording flag fixed at construction, plus a title and a
 * locked flag that can change later. DeviceConfig keeps a list of these entries.
 */
package com.elrilor.view.entity;

public class ScheduleEntry {
    private boolean recording = false;
    private boolean locked = false;
    private String title = null;
    private int index = -1;

    public ScheduleEntry(int index, boolean recording, boolean locked, String title) {
        this.index = index;
        this.recording = recording;
        this.locked = locked;
        this.title = title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }
}
