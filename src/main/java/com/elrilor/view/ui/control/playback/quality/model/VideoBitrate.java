/*
 * Bitrate choice built from one index token: the string constructor looks the index up in
 * bitrateTable and labels the result with a K suffix.
 */
package com.elrilor.view.ui.control.playback.quality.model;

public class VideoBitrate {

    private int index;
    private int bitrate;
    private String label;

    final static int[] bitrateTable = {0, 16, 32, 48, 64, 80, 96, 128, 160, 192, 224, 256, 320, 384, 448, 512, 640, 768, 896, 1024, 1280, 1536, 1792, 2048, 3072, 4096, 8192, 16384};

    public VideoBitrate()
    {
        super();
    }

    public VideoBitrate(int _index, int _bitrate, String _label)
    {
        super();
        index = _index;
        bitrate = _bitrate;
        label = _label;
    }

    /**
     * For "5" this gives index 5, bitrate 80 and label "80K"; "30" is past the table and gives
     * bitrate 0 and "0K". A token that isn't a bare integer throws NumberFormatException.
     */
    public VideoBitrate(String _tableValue)
    {
        super();
        index = Integer.valueOf(_tableValue);
        bitrate = tableValue(Integer.valueOf(_tableValue));
        label = tableValue(Integer.valueOf(_tableValue)) + "K";
    }

    /**
     * Negative indexes and those past the last entry map to 0 instead of throwing.
     */
    private int tableValue(int _index)
    {
        if (_index < 0 || _index >= bitrateTable.length)
        {
            return 0;
        }
        return bitrateTable[_index];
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
