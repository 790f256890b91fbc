/*
 * Callback that reports voice-talk events as a user ID and an event code.
 */
package com.elrilor.view.business.voicetalk;

public interface VoiceTalkListener {
    void onVoiceEvent(int userId, int event);
}
