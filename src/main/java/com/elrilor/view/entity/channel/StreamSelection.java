/*
 * Records which resolution, frame rate and bitrate are in use for two stream types, 1 and any
 * other value, by matching indexes read from a StreamPara against the lists held in a
 * ResolutionConfig. select must run first: it stores the StreamPara that the set methods forward
 * to, and it fills the fields the get methods return. Type 1 values come from the fallback
 * resolutions and are looked up only when autoSelect is on; the others come from the main
 * resolutions.
 */
package com.elrilor.view.entity.channel;

import com.mobile.streamconfig.Bitrate;
import com.mobile.streamconfig.FrameRate;
import com.mobile.streamconfig.Resolution;
import com.mobile.streamconfig.StreamPara;

public class StreamSelection
{
    private StreamPara streamPara = null;

    private Resolution secondaryResolution = null;
    private Resolution primaryResolution = null;

    private FrameRate secondaryFrameRate = null;
    private FrameRate primaryFrameRate = null;

    private Bitrate secondaryBitrate = null;
    private Bitrate primaryBitrate = null;

    private boolean dualStream = false;

    /**
     * Type 1 returns the secondary value and every other int the primary one, a split shared by
     * all three getters.
     */
    public Resolution getResolution(int type) {
        return 1 == type ? secondaryResolution : primaryResolution;
    }

    public StreamPara getStreamPara() {
        return streamPara;
    }

    /**
     * Forwards the index to the stored StreamPara and does nothing before select has stored one;
     * the cached fields here are not updated.
     */
    public void setResolution(int type, int index) {
        if (streamPara != null) streamPara.SetResolution(type, index);
    }

    /**
     * Frame rates and bitrates are searched only within the resolution just matched, so the
     * resolution steps must come first. When no entry matches, the resolution and frame rate
     * fields keep whatever they held before this call.
     */
    public void select(StreamPara streamPara, ResolutionConfig resolutions) {
        this.streamPara = streamPara;

        int index;
        if (resolutions.isAutoSelect()) {
            index = streamPara.GetResolution(1);

            for (Resolution resolution : resolutions.getFallbackResolutions()) {
                if (resolution.getIndex() == index) {
                    secondaryResolution = resolution;
                    break;
                }
            }
        }

        index = streamPara.GetResolution(0);

        for (Resolution resolution : resolutions.getResolutions()) {
            if (resolution.getIndex() == index) {
                primaryResolution = resolution;
                break;
            }
        }

        FrameRate frameRate;
        if (resolutions.isAutoSelect()) {
            index = streamPara.GetFrameRate(1);
            if (secondaryResolution != null &&
                    secondaryResolution.getFrameRates() != null) {

                for (FrameRate f : secondaryResolution.getFrameRates()) {
                    if (f.getIndex() == index) {
                        frameRate = f;
                        secondaryFrameRate = frameRate;
                        break;
                    }
                }
            }
        }

        index = streamPara.GetFrameRate(0);
        if (primaryResolution != null &&
                primaryResolution.getFrameRates() != null) {

            for (FrameRate f : primaryResolution.getFrameRates()) {
                if (f.getIndex() == index) {
                    primaryFrameRate = f;
                    break;
                }
            }
        }

        Bitrate bitrate;
        if (resolutions.isAutoSelect()) {
            // Cleared first so the fallback below can tell that no listed bitrate matched in this
            // call.
            secondaryBitrate = null;
            index = streamPara.GetBitrate(1);

            if (secondaryResolution != null &&
                    secondaryResolution.getBitrates() != null) {

                for (Bitrate b : secondaryResolution.getBitrates()) {
                    if (b.getIndex() == index) {
                        bitrate = b;
                        secondaryBitrate = bitrate;
                        break;
                    }
                }
            }

            if (secondaryBitrate == null) {
                // The sign bit is masked off before dividing, and integer division drops the
                // remainder: index 2048 gives value 2 and label "2K", and index 1500 gives 1 and
                // "1K".
                int value = (index & 0x7FFFFFFF) / 1024;
                bitrate = new Bitrate(index, value, value + "K");
                secondaryBitrate = bitrate;
            }
        }

        primaryBitrate = null;
        index = streamPara.GetBitrate(0);

        if (primaryResolution != null &&
                primaryResolution.getBitrates() != null) {

            for (Bitrate b : primaryResolution.getBitrates()) {

                if (b.getIndex() == index) {
                    bitrate = b;
                    primaryBitrate = bitrate;
                    break;
                }
            }
        }

        // After select, the primary bitrate is never null, because an unmatched index gets a
        // Bitrate built the same way as the secondary one.
        if (null == primaryBitrate) {
            int value = (index & 0x7FFFFFFF) / 1024;
            primaryBitrate = new Bitrate(index, value, value + "K");
        }
    }

    public void setDualStream(boolean dualStream) {
        this.dualStream = dualStream;
    }

    public FrameRate getFrameRate(int type) {
        return 1 == type ? secondaryFrameRate : primaryFrameRate;
    }

    public void setFrameRate(int type, int index) {
        if (streamPara != null) streamPara.SetFrameRate(type, index);
    }

    public boolean isDualStream() {
        return dualStream;
    }

    public Bitrate getBitrate(int type) {
        return 1 == type ? secondaryBitrate : primaryBitrate;
    }

    public void setBitrate(int type, int index) {
        streamPara.SetBitrate(type, index);
    }
}
