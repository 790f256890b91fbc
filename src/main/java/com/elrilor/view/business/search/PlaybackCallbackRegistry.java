/*
 * Playback lifecycle callbacks, each given the PlayerBase concerned: the start and finish of a
 * stop, the end of a start with a success flag and an error code, and buffer and time changes.
 */
package com.elrilor.view.business.search;

import com.elrilor.view.business.playback.player.PlayerBase;

public interface PlaybackCallbackRegistry {
    void onStopStarted(PlayerBase player);

    void onStartFinished(boolean bPlay, int errorCode, PlayerBase player);

    void onBufferChanged(PlayerBase base);
    void onTimeChanged(PlayerBase base);
    void onStopFinished(PlayerBase base);
}
