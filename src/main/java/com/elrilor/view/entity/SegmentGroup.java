/*
 * Pairs an id with a list of CountryEntryData; the constructor keeps the caller's list, and
 * getSegments returns a shallow copy of it.
 */
package com.elrilor.view.entity;

import java.util.ArrayList;

public class SegmentGroup {
    private ArrayList<CountryEntryData> segments = new ArrayList<>();
    private int id;

    public SegmentGroup(int id, ArrayList<CountryEntryData> segments) {
        this.id = id;
        this.segments = segments;
    }

    public int getId() {
        return id;
    }

    public ArrayList<CountryEntryData> getSegments() {
        return (ArrayList<CountryEntryData>) segments.clone();
    }
}
