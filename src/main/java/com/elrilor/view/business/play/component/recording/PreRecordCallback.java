/*
 * Receives pre-recorded frames from the player and appends them to the recorder's file, dropping
 * them while the recorder is not recording.
 */
package com.elrilor.view.business.play.component.recording;

import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * *****************************************************************************
 * Description : 预回调，用于获取预备份的码流并写入文件
 */
public class PreRecordCallback implements PlayerCallBack.PlayerPreRecordCB {

    final Recorder recorder;

    public PreRecordCallback(Recorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onPreRecord(int port, byte[] pFrameBuf, int nFrameSize) {
        if (recorder.isRecording()) {
            // The port is ignored; only the first nFrameSize bytes of the buffer are written.
            recorder.writeData(pFrameBuf, nFrameSize);
        }
    }
}
