// Stand-in for the Hikvision audio engine SDK: codec parameters of a record or play direction.
package com.hikvision.audio;

public class AudioCodecParam {
    public int nCodecType;
    public int nSampleRate;
    public int nBitRate;
    public int nBitWidth;
    public int nChannel;
}
