/*
 * Bridges the player's state listener to the recorder: every state-change event is passed on as a
 * finished notification to the owning VideoRecorder.
 */
package com.elrilor.view.business.localvideo;

import com.elrilor.view.business.playback2.StateListener;

class RecorderListenerAdapter implements StateListener {
    final VideoRecorder recorder;

    RecorderListenerAdapter(VideoRecorder self) {
        this.recorder = self;
    }

    @Override
    public void onStateChanged() {
        recorder.notifyFinished();
    }
}
