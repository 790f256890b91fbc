// Stand-in for the stream configuration library (com.mobile.streamconfig): a resolution of a stream with the frame rates and bit rates it allows.
package com.mobile.streamconfig;

public class Resolution {
    private final int index;
    private final String name;
    final FrameRate[] frameRates;
    final Bitrate[] bitrates;

    Resolution(int index, String name, FrameRate[] frameRates, Bitrate[] bitrates) {
        this.index = index;
        this.name = name;
        this.frameRates = frameRates;
        this.bitrates = bitrates;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public FrameRate[] getFrameRates() {
        return frameRates.clone();
    }

    public Bitrate[] getBitrates() {
        return bitrates.clone();
    }
}
