/*
 * Receives VideoRecorder's finish notifications, which are fired on each player state change.
 */
package com.elrilor.view.business.localvideo;

public interface RecordingCallback {
    void onFinished();
}
