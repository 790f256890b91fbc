// Stand-in for the Hikvision player library (PlayM4): callbacks of Player.
package org.MediaPlayer.PlayM4;

public class PlayerCallBack {
    /** A frame was shown (data: the frame block; frameTime: its time in ms, low 32 bits). */
    public interface PlayerDisplayCB {
        void onDisplay(int port, byte[] data, int size, int width, int height, int frameTime, int dataType, int reserved);
    }

    /** The file, or the stream after inputData(port, null, -1), has played to its end. */
    public interface PlayerPlayEndCB {
        void onPlayEnd(int port);
    }

    /** The file opened by openFile has been indexed. */
    public interface PlayerFileRefCB {
        void onFileRefDone(int port);
    }

    /** Stream bytes to save while the pre-record flag is on: the stream header first, then the data as it comes. */
    public interface PlayerPreRecordCB {
        void onPreRecord(int port, byte[] data, int size);
    }
}
