/*
 * Mutable holder for one frame's bytes, length, type and timestamp.
 */
package com.elrilor.view.business.playback2;

/**封装待播放的帧数据*/
public class FrameData {

    public byte[] data = null;

    public int length = 0;

    public int frameType = 0;

    public int timestamp = 0;

}
