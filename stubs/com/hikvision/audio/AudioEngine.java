// Stand-in for the Hikvision audio engine SDK (voice talk): no microphone or speaker here. While recording, a
// thread hands 40 ms frames of a generated tone, sized by the record bit rate, to the record callback; while
// playing, inputData takes the frames. Methods answer 0 on success, else an error code.
package com.hikvision.audio;

public class AudioEngine {
    public static final int ERR_STATE = 0x80000001, ERR_PARAM = 0x80000002;

    private boolean opened, playing;
    private volatile boolean recording;
    private AudioCodecParam recordParam, playParam;
    private AudioEngineCallBack.RecordDataCallBack recordCallBack;

    public AudioEngine(int type) {
    }

    public synchronized int open() {
        if (opened) return ERR_STATE;
        opened = true;
        return 0;
    }

    public synchronized int close() {
        if (!opened) return ERR_STATE;
        stopRecord();
        stopPlay();
        opened = false;
        return 0;
    }

    /** mode 1: record, 2: play. */
    public synchronized int setAudioParam(AudioCodecParam param, int mode) {
        if (!opened) return ERR_STATE;
        if (param == null || param.nCodecType < 1 || param.nSampleRate <= 0 || param.nBitRate <= 0
                || (mode != 1 && mode != 2)) return ERR_PARAM;
        if (mode == 1) recordParam = param;
        else playParam = param;
        return 0;
    }

    /** type 2: recorded data. */
    public synchronized int setAudioCallBack(AudioEngineCallBack.RecordDataCallBack callBack, int type) {
        if (type != 2) return ERR_PARAM;
        recordCallBack = callBack;
        return 0;
    }

    public synchronized int startRecord() {
        if (!opened || recording || recordParam == null) return ERR_STATE;
        recording = true;
        int size = Math.max(1, recordParam.nBitRate / 8 / 25);
        Thread t = new Thread(() -> {
            for (int n = 0; recording; n++) {
                byte[] frame = new byte[size];
                for (int i = 0; i < size; i++) frame[i] = (byte) (Math.sin((n * size + i) * 0.2) * 100);
                AudioEngineCallBack.RecordDataCallBack cb = recordCallBack;
                if (cb != null) cb.onRecordDataCallBack(frame, size);
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "audio-record");
        t.setDaemon(true);
        t.start();
        return 0;
    }

    public synchronized int stopRecord() {
        if (!recording) return ERR_STATE;
        recording = false;
        return 0;
    }

    public synchronized int startPlay() {
        if (!opened || playing || playParam == null) return ERR_STATE;
        playing = true;
        return 0;
    }

    public synchronized int stopPlay() {
        if (!playing) return ERR_STATE;
        playing = false;
        return 0;
    }

    public synchronized int inputData(byte[] data, int length) {
        if (!playing) return ERR_STATE;
        return data == null || length < 0 || length > data.length ? ERR_PARAM : 0;
    }
}
