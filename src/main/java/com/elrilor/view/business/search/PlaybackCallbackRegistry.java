package com.elrilor.view.business.search;

import com.elrilor.view.business.playback.player.PlayerBase;

public interface PlaybackCallbackRegistry {
    void registerPlayer(PlayerBase player);

    void notifyState(boolean bPlay, int errorCode, PlayerBase player);

    void onPlayerReady(PlayerBase base);
    void onPlayerComplete(PlayerBase base);
    void onPlayerRelease(PlayerBase base);
}
