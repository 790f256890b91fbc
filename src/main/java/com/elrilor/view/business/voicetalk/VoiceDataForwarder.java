/*
 * Receives voice data from the network SDK, logs its length, and passes the data and length to
 * VoiceTalkManager.feedAudioData. The handle and flag are not used.
 */
package com.elrilor.view.business.voicetalk;

import com.hikvision.netsdk.VoiceDataCallBack;
import com.elrilor.view.util.Logger;

class VoiceDataForwarder implements VoiceDataCallBack {
    final VoiceTalkManager manager;

    VoiceDataForwarder(VoiceTalkManager manager) {
        this.manager = manager;
    }

    @Override
    public void fVoiceDataCallBack(int handle, byte[] data, int length, int flag) {
        Logger.info("VoiceTalkManager", "VoiceTalkManagerCustomLog   fVoiceDataCallBack, length: " + length);
        manager.feedAudioData(data, length);
    }
}
