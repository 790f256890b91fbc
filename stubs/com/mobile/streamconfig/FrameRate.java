// Stand-in for the stream configuration library (com.mobile.streamconfig): a frame rate a resolution allows.
package com.mobile.streamconfig;

public class FrameRate {
    private final int index;
    private final String name;

    public FrameRate(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
