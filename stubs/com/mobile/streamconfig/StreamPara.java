// Stand-in for the stream configuration library (com.mobile.streamconfig): current resolution, frame rate and bit rate indexes per stream type (0 main, 1 sub).
package com.mobile.streamconfig;

public class StreamPara {
    final int[] resolution = new int[2], frameRate = new int[2], bitrate = new int[2];

    public int GetResolution(int type) {
        return resolution[type];
    }

    public int GetFrameRate(int type) {
        return frameRate[type];
    }

    public int GetBitrate(int type) {
        return bitrate[type];
    }

    public void SetResolution(int type, int index) {
        resolution[type] = index;
    }

    public void SetFrameRate(int type, int index) {
        frameRate[type] = index;
    }

    public void SetBitrate(int type, int index) {
        bitrate[type] = index;
    }
}
