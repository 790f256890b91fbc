/*
 * Forwards each recorded audio buffer from the audio engine to VoiceTalkManager.forwardRecordData
 * after logging its length. It holds no state beyond the manager reference.
 */
package com.elrilor.view.business.voicetalk;

import com.hikvision.audio.AudioEngineCallBack;
import com.elrilor.view.util.Logger;

class RecordDataForwarder implements AudioEngineCallBack.RecordDataCallBack {

    final VoiceTalkManager manager;

    RecordDataForwarder(VoiceTalkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRecordDataCallBack(byte[] data, int length) {
        Logger.info("VoiceTalkManager", "VoiceTalkManagerCustomLog   onRecordDataCallBack, length: " + length);
        manager.forwardRecordData(data, length);
    }
}
