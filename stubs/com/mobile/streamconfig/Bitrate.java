// Stand-in for the stream configuration library (com.mobile.streamconfig): a bit rate a resolution allows (value in kbit/s).
package com.mobile.streamconfig;

public class Bitrate {
    private final int index;
    final int value;
    private final String name;

    public Bitrate(int index, int value, String name) {
        this.index = index;
        this.value = value;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
