/*
 * Relays SDK exception events to the voice talk manager's callback: only events of type 32769 are
 * passed on, as user ID and param, and only when a callback is set.
 */
package com.elrilor.view.business.voicetalk;

import com.elrilor.view.util.SdkEventListener;

class VoiceEventListener implements SdkEventListener {
    final VoiceTalkManager manager;

    /**
     * Constructor.
     *
     * @param manager Voice talk manager.
     */
    VoiceEventListener(VoiceTalkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onException(int type, int userId, int param) {
        if (null != manager.eventCallback) {
            if (type == 32769) {
                manager.eventCallback.onVoiceEvent(userId, param);
            }
        }
    }
}
