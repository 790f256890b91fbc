/*
 * Voice talk listener that, on any voice event, queues an IntercomErrorRunnable on the fragment's
 * handler.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.business.voicetalk.VoiceTalkListener;

class LiveViewStatusListener implements VoiceTalkListener {
    final LiveViewFragment fragment;

    LiveViewStatusListener(final LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVoiceEvent(final int type, final int code) {
        // Type and code are ignored, so every event posts the same runnable, which runs later on
        // the handler's thread.
        this.fragment.handler.post(new IntercomErrorRunnable(this));
    }
}
