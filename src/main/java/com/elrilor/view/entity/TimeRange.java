/*
 * Holds a start and an end Calendar and orders ranges by start alone, so the end never affects
 * comparison.
 */
package com.elrilor.view.entity;

import java.util.Calendar;

public class TimeRange implements Comparable {
    private Calendar start = null;
    private Calendar end = null;

    public TimeRange(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
    }

    public int compareStart(TimeRange other) {
        return start.compareTo(other.start);
    }

    public Calendar getStart() {
        return start;
    }

    public Calendar getEnd() {
        return end;
    }

    @Override
    public int compareTo(Object obj) {
        // This is a raw Comparable, so any argument that is not a TimeRange throws
        // ClassCastException here.
        return compareStart((TimeRange) obj);
    }
}
