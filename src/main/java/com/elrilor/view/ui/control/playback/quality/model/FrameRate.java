/*
 * Immutable pairing of a frame-rate index with its display label, built by PlaybackXmlHandler from
 * each comma-separated token of a VideoFrameRate element.
 */
package com.elrilor.view.ui.control.playback.quality.model;

public class FrameRate {

    private int index;
    private String label;

    /**
     * Entry i lines up with index i in PlaybackXmlHandler's labels, e.g. index 1 holds 0.0625
     * where the label is "1/16".
     */
    final static float[] frameRateTable =
            {
                    25.0f, 0.0625f, 0.125f, 0.25f, 0.5f, 1.0f, 2.0f, 4.0f, 6.0f, 8.0f, 10.0f, 12.0f,
                    16.0f, 20.0f, 15.0f, 18.0f, 22.0f, 25.0f, 30.0f, 35.0f, 40.0f, 45.0f, 50.0f,
                    55.0f, 60.0f, 3.0f, 5.0f, 7.0f, 9.0f, 100.0f, 120.0f, 24.0f, 48.0f
            };

    public FrameRate(int _index, String _label)
    {
        super();
        index = _index;
        label = _label;
    }

    public int getIndex()
    {
        return index;
    }

    public String getLabel()
    {
        return label;
    }

}
